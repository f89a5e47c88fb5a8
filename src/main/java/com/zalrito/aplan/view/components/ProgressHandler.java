package com.zalrito.aplan.view.components;

import android.os.Handler;
import android.os.Message;

/**
 * 更新进度条的handler
 */
final class ProgressHandler extends Handler {
 final ImageProgressBar progressBar;

 ProgressHandler(ImageProgressBar progressBar) {
  this.progressBar = progressBar;
 }

 @Override
 public final void handleMessage(Message msg) {
  // msg.obj must be a ProgressInfo; any other payload throws ClassCastException here.
  ProgressInfo info = (ProgressInfo)msg.obj;
  // A known total sets the progress directly; an unknown one (-1) adds a small step each time
  if (info.total != -1F) {
   progressBar.progress = info.progress;
  } else {
   progressBar.progress += info.progress;
  }
  // postInvalidate makes the bar redraw with the new value.
  progressBar.postInvalidate();

  super.handleMessage(msg);
 }
}
