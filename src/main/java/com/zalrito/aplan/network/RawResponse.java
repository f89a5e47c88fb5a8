/*
 * Holds the outcome of one HTTP exchange: a status where 1 means success and 0 is the initial
 * failure state, plus content text, content encoding and content length. WebServiceClient reads
 * the status, content and content encoding to build a WebServiceResult.
 */
package com.zalrito.aplan.network;

public final class RawResponse
{
  private String content = null;
  private String contentEncoding = null;
  /**
   * -1 marks a length that was never set; appendStatusMessage treats any negative value as
   * unknown.
   */
  private long contentLength = -1L;
  private int status = 0;

  public final void setContentLength(long contentLength)
  {
    this.contentLength = contentLength;
  }

  public final int getStatus()
  {
    return this.status;
  }

  public final void setStatus(int status)
  {
    this.status = status;
  }

  public final boolean isSuccess()
  {
    return this.status == 1;
  }

  public final String getContent()
  {
    return this.content;
  }

  public final void setContent(String contentStr)
  {
    // Content is stored only while status is 0 or 1, so for any other status setStatus must not
    // run before this call or the content stays unchanged.
    if (this.status == 0)
      this.content = contentStr;
    if (this.status == 1)
      this.content = contentStr;
  }

  /**
   * Appends fixed text for an unknown length and for status 0 or 1; when content is still null,
   * string concatenation starts the result with "null".
   */
  public final void appendStatusMessage()
  {
    if (this.contentLength < 0L)
      this.content += "the response content is unknown or excceds Long.MAX_VALUE";
    if (this.status == 0)
      this.content += "response fail";
    if (this.status == 1)
      this.content += "response success";
  }

  public final String getContentEncoding()
  {
    return this.contentEncoding;
  }

  public final void setContentEncoding(String contentEncoding)
  {
    this.contentEncoding = contentEncoding;
  }
}
