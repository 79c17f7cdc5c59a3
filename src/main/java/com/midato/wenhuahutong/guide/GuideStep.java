/*
 * A mutable record of one guide image's resource, design-unit bounds and placement flag, which
 * GuideOverlay rescales in place.
 */
package com.midato.wenhuahutong.guide;

/**
 * 引导页中的一步，坐标与尺寸按750*1334分辨率计算
 */

public class GuideStep {

	public int left;
	public int top;
	public int width;
	public int height;
	/**
	 * 为 1 时 top 从屏幕底部开始计算，按钮显示在图片上方
	 */
	public int location;
	public int imageResId;

	/**
	 * location is not set here and stays 0, placement below, until assigned directly.
	 */
	public GuideStep(int left, int top, int width, int height, int imageResId) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.imageResId = imageResId;
	}
}
