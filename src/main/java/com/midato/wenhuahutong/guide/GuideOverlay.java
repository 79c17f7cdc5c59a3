/*
 * Shows a step-by-step guide: a dimmed full-screen FrameLayout is added to the activity's decor
 * view, holding one ImageView and a "我知道了" button. start() and each button press advance to the
 * next GuideStep, scale its 750x1334 design coordinates to screen pixels, and place the image with
 * the button centred below it, or above it when location is 1. After the last step the overlay is
 * set GONE. If the activity is null or finishing, the constructor builds nothing, and start()
 * returns without effect.
 */
package com.midato.wenhuahutong.guide;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;

import java.util.ArrayList;

/**
 * 覆盖在当前页面上的引导层，逐步显示 {@link GuideStep}
 */

public class GuideOverlay {

	private int buttonMargin;
	private int buttonWidth;
	private int buttonHeight;

	private FrameLayout overlayLayout;
	private ImageView imageView;
	private Button button;

	/**
	 * A method reference so the button press simply advances to the next step.
	 */
	private View.OnClickListener clickListener = this::onButtonClick;

	private ArrayList<GuideStep> steps;
	/**
	 * -1 before start, so the first showCurrentStep moves to index 0.
	 */
	private int currentIndex;

	public GuideOverlay(Activity activity) {
		if (activity == null ||activity.isFinishing()) {
			return;
		}
		buttonMargin = activity.getResources().getDimensionPixelSize(R.dimen.tour_guide_button_distance);
		buttonWidth = activity.getResources().getDimensionPixelSize(R.dimen.tour_guide_button_width);
		buttonHeight = activity.getResources().getDimensionPixelSize(R.dimen.tour_guide_button_height);

		overlayLayout = new FrameLayout(activity);
		// Black at alpha 180 of 255 dims the page. Being clickable, the layer takes touches so the
		// page underneath does not receive them.
		overlayLayout.setBackgroundColor(Color.argb(180, 0, 0, 0));
		overlayLayout.setClickable(true);

		imageView = new ImageView(activity);
		overlayLayout.addView(imageView);

		button = new Button(activity);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setBackgroundResource(R.drawable.round_oval_white_btn_selector);
		button.setText("我知道了");
		button.setTextColor(activity.getResources().getColor(R.color.base_white));
		button.setOnClickListener(clickListener);
		overlayLayout.addView(button, new FrameLayout.LayoutParams(buttonWidth, buttonHeight));

		// The overlay goes on the decor view at full size, so it covers the whole window, toolbar
		// included.
		FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
		decorView.addView(overlayLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void addStep(GuideStep step) {
		if (step == null) {
			return;
		}
		if (steps == null) {
			steps = new ArrayList<>();
		}
		steps.add(step);
	}

	private FrameLayout.LayoutParams createMarginParams(int leftMargin, int topMargin, int width, int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.setMargins(leftMargin, topMargin, 0, 0);
		return params;
	}

	public void start() {
		if (overlayLayout == null) {
			return;
		}
		currentIndex = -1;
		showCurrentStep();
	}

	private void showCurrentStep() {
		// Advances only while another step remains; when no step was added or the last one is
		// done, the else branch hides the overlay.
		if (steps != null && currentIndex < steps.size() - 1) {
			currentIndex++;
			GuideStep step = steps.get(currentIndex);
			DisplayMetrics displayMetrics = App.getInstance().getResources().getDisplayMetrics();
			int width = displayMetrics.widthPixels;
			int height = displayMetrics.heightPixels;
			// Widths and horizontal positions scale by screen width/750, top by height/1334. On
			// 1080x1920 the scale is 1.44: left 100→144, width 300→432, height 100→144, and top
			// 200→287.
			float scale = width / 750.0F;
			// Step fields are overwritten with pixel values, so a step shown a second time would
			// be scaled twice.
			step.left = (int) (step.left * scale);
			step.top = (int) (height / 1334.0F * step.top);
			step.width = (int) (step.width * scale);
			step.height = (int) (scale * step.height);
			int buttonTop = step.top + step.height + buttonMargin;
			// Centres the button under the image: 144 + 432/2 - buttonWidth/2 in the example.
			int buttonLeft = step.left + step.width / 2 - buttonWidth / 2;

			// Mirrors vertically: on a 1920 px screen with top 287 and height 144, the image top
			// becomes 1489, and the button sits buttonMargin plus buttonHeight above it.
			if (step.location == 1) {
				buttonTop  = height - step.top - step.height - buttonMargin - buttonHeight;
				step.top = height - step.top - step.height;
			}

			imageView.setImageResource(step.imageResId);
			imageView.setLayoutParams(createMarginParams(step.left, step.top, step.width, step.height));

			FrameLayout.LayoutParams marginParams = (FrameLayout.LayoutParams) button.getLayoutParams();
			marginParams.setMargins(buttonLeft, buttonTop, 0, 0);
			button.setLayoutParams(marginParams);
		} else {
			// The overlay stays in the decor view but is GONE, so it no longer draws or takes
			// touches.
			overlayLayout.setVisibility(View.GONE);
		}
	}

	private void onButtonClick(View view) {
		showCurrentStep();
	}
}
