/*
 * One progress update for an ImageProgressBar, which ProgressHandler reads from Message.obj.
 */
package com.zalrito.aplan.view.components;

/**
 * 进度条数据类
 */
final class ProgressInfo {
 final ImageProgressBar bar;
 float total;
 float progress;

 ProgressInfo(ImageProgressBar bar) {
  this.bar = bar;
 }
}
