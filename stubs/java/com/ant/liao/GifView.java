// Replacement for GifView (com.ant.liao, not served by any registry): shows a GIF resource at a given
// size, playing it once it is decoded; COVER shows its first frame until then.
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
	public enum GifImageType {
		COVER
	}

	private int gifId;
	private int showWidth;
	private int showHeight;
	private Movie movie;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(final int resId) {
		gifId = resId;
		new Thread() {
			@Override
			public void run() {
				final Movie decoded = Movie.decodeStream(getResources().openRawResource(resId));
				post(new Runnable() {
					@Override
					public void run() {
						movie = decoded;
						invalidate();
					}
				});
			}
		}.start();
	}

	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
	}

	public void setGifImageType(GifImageType type) {
		if (type == GifImageType.COVER) {
			setImageResource(gifId);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.duration() == 0) {
			super.onDraw(canvas);
			return;
		}
		canvas.save();
		canvas.scale((float) showWidth / movie.width(), (float) showHeight / movie.height());
		movie.setTime((int) (SystemClock.uptimeMillis() % movie.duration()));
		movie.draw(canvas, 0, 0);
		canvas.restore();
		invalidate();
	}
}
