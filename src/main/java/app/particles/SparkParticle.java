/*
 * Sets up a spark particle whose variant comes from the constructor's type argument. Type 0 moves
 * between configured start and end ranges or, without them, from -halfHeight down to 1.1
 * halfHeight. Other types drift from a random point by up to half a half-extent on each axis.
 * initInterpolators picks the easing curve that initInterpolator applies to progress, and alpha
 * always starts at zero.
 */
package app.particles;

import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import app.interpolators.CubicBezierInterpolator;
import app.interpolators.CubicBezierInterpolator2;

public final class SparkParticle extends Particle {
	// Selects which variant's behaviour this instance uses
	public final int   type;
	
	public SparkParticle(final int type, final int[] coords, final int[] randPos, final int[] def) {
		// set before the super call so overridden init methods already see it
		this.type = type;
		super(coords, randPos, def);
	}
	
	@Override
	protected void initDurations() {
		switch (type) {
			case 0:
				// Type 0 falls back to 8000 to 16000 and other types to 4000 to 8000. Either way,
				// both bounds are replaced when either one is zero.
				if (minDuration == 0 || maxDuration == 0) {
					minDuration = 8000;
					maxDuration = 16000;
				}
				break;
			
			default:
				if (maxDuration == 0 || minDuration == 0) {
					minDuration = 4000;
					maxDuration = 8000;
				}
		}
	}
	
	@Override
	protected void initRotation() {
		switch (type) {
			// Type 1 skips the inherited rotation entirely.
			case 1:
				break;
			
			default:
				super.initRotation();
		}
	}
	
	@Override
	protected void initPosition() {
		switch (type) {
			case 0:
				if (useCustomPosition) {
					startX = randomBetween(startXMin, startXMax) * halfWidth;
					startY = randomBetween(startYMin, startYMax) * halfHeight;
					
					// With linkedX set, both end coordinates copy the start, so the particle does
					// not travel.
					if (linkedX) {
						endX = startX;
						endY = startY;
					} else {
						endX = randomBetween(endXMin, endXMax) * halfWidth;
						endY = randomBetween(endYMin, endYMax) * halfHeight;
					}
					
					// The size ranges are fractions of baseSize, so a range of 0.5 to 1 with
					// baseSize 20 gives 10 to 20.
					startSize = randomBetween(startSizeMin, startSizeMax) * baseSize;
					endSize = randomBetween(endSizeMin, endSizeMax) * baseSize;
				} else {
					startX = androidx.appcompat.graphics.drawable.ParticleMath.randomSpread(RANDOM, 2f, 1f) * halfWidth;
					// Without ranges, the particle starts one half height above and ends 1.1 half
					// heights below, crossing the whole area.
					startY = -halfHeight;
					
					endX = androidx.appcompat.graphics.drawable.ParticleMath.mulDivAdd(
							androidx.appcompat.graphics.drawable.ParticleMath.randomSpread(RANDOM, 2f, 1f), halfWidth, 2f, startX);
					endY = halfHeight * 1.1f;
					
					// A single draw is shared, so the size stays constant over the particle's
					// life.
					startSize = endSize = randomBetween(0, baseSize);
				}
				break;
			
			default:
				// For example, with halfWidth 100 and draws of 0.2 and then -0.4, startX is 20 and
				// endX is 20 - 40 = -20.
				startX = randomBetween(-1, 1) * halfWidth;
				endX = startX + randomBetween(-0.5f, 0.5f) * halfWidth;
				
				startY = randomBetween(-1, 1) * halfHeight;
				endY = startY + randomBetween(-0.5f, 0.5f) * halfHeight;
				
				startSize = endSize = randomBetween(0, baseSize);
		}
	}
	
	@Override
	protected void initSize() {
		switch (type) {
			case 0:
				if (useCustomPosition) {
					weight = randomBetween(minWeight, maxWeight);
					// fixedDelay ties delay to weight rather than drawing it from its own range.
					delay = fixedDelay ? weight : randomBetween(minDelay, maxDelay);
				} else {
					// This gives weight in [0.5, 1.1), for example 0.5 + 0.6 * 0.5 = 0.8 for a
					// draw of 0.5.
					weight = RANDOM.nextFloat() * 0.6f + 0.5f;
					delay = weight;
				}
				break;
			
			// Other types call no super here, so weight and delay keep their current values.
			default:
		}
	}
	
	@Override
	protected void initInterpolator() {
		switch (type) {
			case 0:
				easedProgress = easing.getInterpolation(progress);
				break;
			
			default:
				easedProgress = easing.getInterpolation(progress);
		}
	}
	
	@Override
	protected void initAlpha() {
		switch (type) {
			case 0:
				alpha = 0f;
				break;
			
			default:
				alpha = 0f;
		}
	}
	
	@Override
	protected void initOpacity() {
		switch (type) {
			case 1:
				opacity = 1f;
				break;
			
			default:
				super.initOpacity();
		}
	}
	
	@Override
	protected void initInterpolators() {
		switch (type) {
			case 0:
				super.initInterpolators();
				// Only a null or empty easingName gets this curve. Otherwise easing stays as it
				// was after the superclass call.
				if (TextUtils.isEmpty(easingName)) {
					easing = new CubicBezierInterpolator2(0.125f, 1f);
				}
				break;
			
			default:
				LinearInterpolator linearInterpolator = new LinearInterpolator();
				
				// A single linear instance serves all five fields, so each of those properties
				// changes in step with raw progress.
				sizeInterpolator =
				alphaInterpolator =
				opacityInterpolator =
				scaleInterpolator =
				rotationInterpolator = linearInterpolator;
				easing = new CubicBezierInterpolator(0f, 1.5f, 0.5f, 1.5f, 0.5f, 1.5f, 0.5f, 1.5f, 0f);
		}
	}
	
	@Override
	protected boolean isExpired() {
		switch (type) {
			case 0:
				// The strict comparison keeps the particle alive on the frame where elapsedTime equals
				// duration.
				return elapsedTime > duration;
			
			default:
				return elapsedTime > duration;
		}
	}
}
