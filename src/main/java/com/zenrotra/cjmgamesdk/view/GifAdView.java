/*
 * Builds a floating GIF ad from the cjm_ad_gif layout. The constructor inflates the layout, sizes
 * and colors its parts from AdParams, adds it and wires the click. At each layout pass the content
 * block is moved to the configured x and y, and the whole view is rotated. setTvGameName supplies
 * the ad entity, which both shows the game name and enables clicks, while getIvGifAd exposes the
 * image view for loading the GIF.
 */
package com.zenrotra.cjmgamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotra.cjmgamesdk.R;
import com.zenrotra.cjmgamesdk.download.RequestParams;
import com.zenrotra.cjmgamesdk.request.ClickRequest;
import com.zenrotra.cjmgamesdk.entity.AdEntity;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.util.AdUtils;

import pl.droidsonroids.gif.GifImageView;

public class GifAdView extends FrameLayout {
	/**
	 * Also the starting fill color of BaseRoundView.
	 */
	public static final int defaultBgColor = Color.parseColor("#ff33b5e5");
	private FrameLayout contentLayout;
	private FrameLayout gifFrame;
	private BaseRoundView roundBg;
	private TextView gameNameView;
	private ImageView gameIconView;
	/**
	 * Static, so it holds the GIF frame width in pixels from whichever instance was styled last.
	 */
	public static int contentWidth;
	private LayoutInflater inflater;
	private LinearLayout parentLayout;
	private AdParams adParams;
	private AdEntity adEntity;
	private GifImageView gifImageView;

	public GifAdView(Activity context, AdParams adParams) {
		super(context);
		initViews(context, adParams);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Runs after the children get their normal positions, so the move below overrides them
		// while keeping the size they were given.
		super.onLayout(changed, left, top, right, bottom);
		layoutContent(adParams.getX(), adParams.getY());
		setRotate(adParams.getRotate());
	}

	// Moves the content to the configured position, keeping its current size.
	private void layoutContent(int left, int top) {
		int width = contentLayout.getWidth(), height = contentLayout.getHeight();
		contentLayout.layout(left, top, width + left, height + top);
	}

	private void bindClick(final Activity activity) {
		gifImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens until setTvGameName has set the entity, or when the entity has
				// no download URL. Otherwise the click is reported with the ad id and position
				// before the URL is opened.
				if(adEntity!=null){
					if(AdUtils.isNotEmpty(adEntity.getDown())){
						RequestParams p=new RequestParams();
						p.put("adid", ""+adEntity.getId());
						p.put("position", adParams.getAdId());
						new ClickRequest(activity).sendRequest(p, null);
						AdUtils.openUrl(activity,adEntity.getDown());
					}
				}
			}
		});
	}
	
	private void initViews(Activity activity, AdParams params) {
		adParams = params;
		inflater = LayoutInflater.from(getContext());
		View rootView = inflater.inflate(R.layout.cjm_ad_gif, null);
		contentLayout = rootView
				.findViewById(R.id.adGifView_content);
		gifFrame = rootView
				.findViewById(R.id.adGifView_frameGiflayout);
		roundBg = rootView.findViewById(R.id.adGifView_bg);
		gameNameView = rootView
				.findViewById(R.id.adGifView_tvGameName);
		gifImageView = rootView
				.findViewById(R.id.adGifView_ivGifAd);
		
		gameIconView = rootView
				.findViewById(R.id.adGifView_ivGameIcon);
		parentLayout = rootView
				.findViewById(R.id.adGifParentLayout);
		
		applyStyle(activity);
		addView(rootView);
		bindClick(activity);
	}

	private void applyStyle(Context context) {
		setBg(adParams.getFloatColor());
		setTransparency(adParams.getAlpha());
		setTvGameNameColor(adParams.getGameNameTextColor());
		// Compounds with the radius already held by roundBg; see BaseRoundView.setRadius.
		updateRadius();
		// Sizes are in dp, scaled from a 260 by 300 base; with scale 1.5 the content is 390 by 450
		// dp.
		int originalWidth = (int) (260 * adParams.getScale());
		int originalHeight = (int) (300 * adParams.getScale());

		if (contentLayout != null) {
			// These casts require the layout to give these views LinearLayout parents and
			// parentLayout a FrameLayout parent; otherwise a ClassCastException is thrown.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout
					.getLayoutParams();
			params.width = AdUtils.dip2px(context, originalWidth);
			params.height = AdUtils.dip2px(context, originalHeight);
			contentLayout.setLayoutParams(params);
		}

		int outsizePadding = 0;
		if (parentLayout != null) {
			parentLayout.setOrientation(LinearLayout.VERTICAL);
			LayoutParams params = (LayoutParams) parentLayout
					.getLayoutParams();
			// Padding goes on the left, top and right only; scale 1.5 gives (int) 6 + 1 = 7 dp.
			outsizePadding = (int) (4 * adParams.getScale()) + 1;
			parentLayout.setPadding(AdUtils.dip2px(context, outsizePadding),
					AdUtils.dip2px(context, outsizePadding),
					AdUtils.dip2px(context, outsizePadding), 0);
			parentLayout.setLayoutParams(params);
		}

		if (gifFrame != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gifFrame
					.getLayoutParams();
			// Subtracts both side paddings, so at scale 1.5 the frame is 390 - 14 = 376 dp wide.
			// Its height scales the pixel value of 250 dp after conversion, not before.
			contentWidth = AdUtils.dip2px(context, originalWidth - outsizePadding
					* 2);
			params.width = contentWidth;
			params.height = (int) (AdUtils.dip2px(context, 250) * adParams
					.getScale());
			params.gravity = Gravity.CENTER;
			gifFrame.setLayoutParams(params);
		}

		if (gameNameView != null) {
			gameNameView.setTextSize(22 * adParams.getScale());
		}

		if (gameIconView != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gameIconView
					.getLayoutParams();
			params.width = (int) (AdUtils.dip2px(context, 30) * adParams.getScale());
			params.height = (int) (AdUtils.dip2px(context, 30) * adParams.getScale());
			params.gravity = Gravity.CENTER_VERTICAL;
			gameIconView.setLayoutParams(params);
		}

	}

	/**
	 * An empty or missing color leaves the current fill; a non-empty string that Color.parseColor
	 * cannot read throws IllegalArgumentException.
	 */
	private void setBg(String color) {
		if (AdUtils.isNotEmpty(color)) {
			int intColor = Color.parseColor(color);
			roundBg.setBgColor(intColor);
		}
	}

	private void setRotate(int rotate) {
		setRotation(rotate);
	}

	private void setTransparency(float alpha) {
		roundBg.setAlpha(alpha);
	}

	private void setTvGameNameColor(String color) {
		if (AdUtils.isNotEmpty(color)) {
			int intColor = Color.parseColor(color);
			gameNameView.setTextColor(intColor);
		}
	}

	/**
	 * Each call scales roundBg's radius again, so calling it after construction enlarges the
	 * corners further.
	 */
	public void updateRadius() {
		roundBg.setRadius(adParams.getScale());
	}

	public GifImageView getIvGifAd() {
		return gifImageView;
	}

	/**
	 * Needs a non-null entity; it is kept for the click handler.
	 */
	public void setTvGameName(AdEntity adEntity) {
		this.adEntity=adEntity;
		gameNameView.setText(adEntity.getName());
	}
}
