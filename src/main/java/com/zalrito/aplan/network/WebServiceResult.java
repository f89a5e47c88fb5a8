/*
 * Carries a decoded server reply: an integer code where 1 means success, a message, a raw "data"
 * JSON string and optional binding information. setBindInfo also parses the bind string to expose
 * its "pk" and "type" fields, and getDataJson parses the data string on demand.
 */
package com.zalrito.aplan.network;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebServiceResult
  implements Serializable
{
  private int code;
  private String message;
  private String data;
  private String bindInfo;
  private String bindPk = null;
  private String bindType = null;

  public final int getCode()
  {
    return this.code;
  }

  public final void setCode(int code)
  {
    this.code = code;
  }

  public final String getMessage()
  {
    return this.message;
  }

  public final void setMessage(String message)
  {
    this.message = message;
  }

  public final String getData()
  {
    return this.data;
  }

  public final void setData(String data)
  {
    this.data = data;
  }

  public final void setBindInfo(String bindInfo)
  {
    this.bindInfo = bindInfo;
    try
    {
      JSONObject json = new JSONObject(bindInfo);
      // optString with a null fallback leaves pk or type null when the key is missing; on invalid
      // JSON both keep their previous values while bindInfo still holds the raw string.
      this.bindPk = json.optString("pk", null);
      this.bindType = json.optString("type", null);
      Log.i("TAG", "bind_info pk:" + this.bindPk + "type: " + this.bindType);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * True only for code -1044.
   */
  public final boolean isSessionExpired()
  {
    return -1044 == this.code;
  }

  public final String getBindPk()
  {
    return this.bindPk;
  }

  public final String getBindType()
  {
    return this.bindType;
  }

  /**
   * Parses again on each call; returns null when data is null or is not a JSON object.
   */
  public final JSONObject getDataJson()
  {
    if (this.data != null)
    {
      try
      {
        return new JSONObject(this.data);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    return null;
  }

  public final boolean isOk()
  {
    return this.code == 1;
  }
}
