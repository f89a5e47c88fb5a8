package com.zalrito.aplan.view.components;

/**
 * 进度条数据类
 */
final class ProgressInfo {
 final ImageProgressBar bar;
 float duration;
 float progress;

 ProgressInfo(ImageProgressBar aProgressProgressBar) {
  this.bar = aProgressProgressBar;
 }
}
