/*
 * Sets up a particle in one of two variants, chosen by the constructor and stored in type, which
 * is assigned before the superclass constructor runs. Each overridden hook switches on type and
 * either replaces or extends the behaviour inherited from Particle. Within type 0, typeIndex picks
 * one of three modes (0, 1, 2), which decide position, radius, alpha and custom path use. All
 * hooks share the interpolator field, and initInterpolators has to fill it before the hooks that
 * read it.
 */
package app.particles;

import app.interpolators.CubicBezierInterpolator;

public final class BurstParticle extends Particle {
	/**
	 * Both branches of initInterpolators assign this. initInterpolator, initAlpha and initOpacity
	 * read it, so initInterpolators must run before them.
	 */
	private       CubicBezierInterpolator interpolator;
	// Selects which variant's behaviour this instance uses
	public final  int                     type;
	
	// 1
	public BurstParticle(final int[] coords, final int[] randPos, final int[] def) {
		// set before the super call so overridden init methods already see it
		type = 1;
		super(coords, randPos, def);
	}
	
	// 0
	public BurstParticle(final int[] coords, final int[] randPos, final int[] def, int divider, int[] multiplier) {
		// Type 0 passes divider, multiplier and a fixed true through to the longer superclass
		// constructor.
		type = 0;
		super(coords, randPos, def, divider, multiplier, true);
	}
	
	@Override
	protected void initRotation() {
		switch (type) {
			// Type 0 never calls the inherited rotation. Mode 0 and unknown modes keep whatever
			// rotation is already set.
			case 0:
				switch (typeIndex) {
					case 1:
						rotationSpeed = 0f;
						// nextFloat is in [0, 1), so the start angle lies in [-1080, 1080); for
						// example, a draw of 0.75 gives 0.5 * 1080 = 540 degrees.
						rotationStart = (RANDOM.nextFloat() * 2f - 1f) * 360f * 3f;
						break;
					
					case 2:
						rotationStart = 0f;
						rotationSpeed = 0f;
						break;
					
					case 0:
					default:
						break;
				}
				break;
			
			default:
				super.initRotation();
		}
	}
	
	@Override
	protected void initPosition() {
		switch (type) {
			case 0:
				float extent;
				// For a 600 by 900 view with no pathScales, extent is 600 / 1.5 = 400. With a
				// multiplier of 3 and a divisor of 4, scaledExtent is 3 * 400 / 4 = 300.
				if (pathScales != null) {
					extent = Math.min(viewWidth, viewHeight) * pathScales[0];
				} else {
					extent = Math.min(viewWidth, viewHeight) / 1.5f;
				}
				float scaledExtent = multipliers[0] * extent / divisors[0];
				
				// Modes 0 and 2 set end equal to start, so the particle stays in place. Any other
				// typeIndex leaves every position field unchanged.
				switch (typeIndex) {
					case 0:
						if (useCustomPosition) {
							startX = endX = halfWidth * randomScale(startXMin);
							startY = endY = halfHeight * randomScale(startYMin);
						} else {
							startX = endX = halfWidth - offsetFor((int) extent) * 1.1f;
							startY = endY = halfHeight - sizeFor((int) scaledExtent) * 1.21f;
						}
						break;
					case 1:
						if (useCustomPosition) {
							startX = halfWidth * randomScale(startXMin);
							startY = halfHeight * randomScale(startYMin);
						} else {
							startX = halfWidth - offsetFor((int) extent) * 1.1f;
							startY = halfHeight - sizeFor((int) scaledExtent) * 1.21f;
						}
						// Only mode 1 travels, and it always ends 1.1 half widths out on the
						// negative x side.
						endX = -halfWidth * 1.1f;
						endY = androidx.appcompat.graphics.drawable.ParticleMath.mulDivAdd(halfHeight, 3f, 4f,
								-RANDOM.nextFloat() * halfHeight / 4f);
						break;
					
					case 2:
						if (useCustomPosition) {
							// Here startXMin and startYMin act as plain multipliers, not random
							// ranges. A fresh nextOffset and nextIndex draw is taken on each call.
							startX = endX = halfWidth * startXMin - offsetFor(nextOffset());
							startY = endY = halfHeight * startYMin - sizeFor(nextIndex());
						} else {
							startX = endX = halfWidth - offsetFor(nextOffset());
							startY = endY = halfHeight - sizeFor(nextIndex());
						}
						break;
					
				}
				break;
			
			default:
				// Type 1 also keeps end equal to start, so its position never changes between the
				// two points.
				if (useCustomPosition) {
					startX = endX = randomBetween(startXMin, startXMax) * halfWidth;
					startY = endY = randomBetween(startYMin, startYMax) * halfHeight;
				} else {
					startX = endX = androidx.appcompat.graphics.drawable.ParticleMath.randomSpread(RANDOM, 2f, 1f) * halfWidth;
					startY = endY = androidx.appcompat.graphics.drawable.ParticleMath.randomSpread(RANDOM, 2f, 1f) * halfHeight;
				}
		}
	}
	
	@Override
	protected void initMotion() {
		switch (type) {
			case 0:
				// One sizeFor draw feeds both velocityY and accelX. The default branch does not
				// call super, so type 1 skips the inherited motion setup entirely.
				accelY = 0.0f;
				velocityX = 0.0f;
				velocityY = accelX = sizeFor(nextIndex());
				damping = 1f;
				break;
			
			default:
		}
	}
	
	@Override
	protected void initRadius() {
		switch (type) {
			case 0:
				if (customPath != null) {
					// This reads pathScales[typeIndex], so a custom path requires pathScales to be
					// non-null and longer than typeIndex.
					radius = (int) (Math.min(viewWidth, viewHeight) * pathScales[typeIndex]);
				} else {
					// For a smaller side of 600, modes 0 and 1 give (int) 85.7 = 85, and mode 2
					// gives 400. Any other typeIndex leaves radius unchanged.
					switch (typeIndex) {
						case 0:
						case 1:
							radius = (int) (Math.min(viewWidth, viewHeight) / 7f);
							break;
						case 2:
							radius = (int) (Math.min(viewWidth, viewHeight) / 1.5f);
							break;
					}
				}
				break;
			
			default:
		}
	}
	
	@Override
	protected void initSize() {
		switch (type) {
			// Without custom ranges, weight falls in [0.3, 0.6) and delay is tied to it.
			case 1:
				if (useCustomPosition) {
					weight = randomBetween(minWeight, maxWeight);
					delay = randomBetween(minDelay, maxDelay);
				} else {
					weight = 0.3f + 0.3f * RANDOM.nextFloat();
					delay = weight;
				}
				break;
			
			default:
				super.initSize();
		}
	}
	
	@Override
	protected void initInterpolator() {
		switch (type) {
			case 0:
				// Type 0 ignores progress for easing, so easedProgress stays at 1 on every call.
				easedProgress = 1f;
				break;
			
			default:
				easedProgress = interpolator.getInterpolation(progress);
		}
	}
	
	@Override
	protected void initAlpha() {
		switch (type) {
			case 0:
				// Mode 1 follows the interpolator for the first half of progress and then hands
				// alpha to the superclass.
				switch (typeIndex) {
					case 0:
						alpha = interpolator.getInterpolation(progress);
						break;
					case 1:
						if (progress <= 0.5f) {
							alpha = interpolator.getInterpolation(progress);
						} else {
							super.initAlpha();
						}
						break;
					case 2:
						alpha = 0f;
						break;
					default:
						break;
				}
				break;
			
			default:
		}
	}
	
	@Override
	protected void updateAlpha() {
		switch (type) {
			case 0:
				// Type 0's alpha follows progress, so it is computed again on every frame.
				initAlpha();
				break;
			
			default:
				super.updateAlpha();
		}
	}
	
	@Override
	protected void initOpacity() {
		switch (type) {
			case 0:
				opacity = 1f;
				break;
			
			default:
				// This depends on weight from initSize and on scaleInterpolator, which only the
				// default branch of initInterpolators sets.
				opacity = weight * scaleInterpolator.getInterpolation(progress);
				break;
		}
	}
	
	@Override
	protected void initInterpolators() {
		switch (type) {
			case 0:
				// These three fields share a single instance. scaleInterpolator is not set here,
				// which is fine because type 0's initOpacity never reads it.
				sizeInterpolator = alphaInterpolator = rotationInterpolator = new CubicBezierInterpolator(0f, 0f, 1f);
				interpolator = new CubicBezierInterpolator(0f, -15f, 0f, 10f, 0f);
				break;
			
			default:
				super.initInterpolators();
				// This runs after super.initInterpolators, so it overrides any scaleInterpolator
				// set there. Opacity and eased progress then share one curve.
				scaleInterpolator = interpolator = new CubicBezierInterpolator(0f, 1f, 0.5f, 0f);
		}
	}
	
	@Override
	protected boolean usesCustomPath() {
		switch (type) {
			case 0:
				switch (typeIndex) {
					// Mode 0 always uses the custom path, while mode 1 uses it only while progress
					// is below 0.5.
					case 0:
						return true;
					case 1:
						return progress < 0.5f;
					case 2:
					default:
						return (Object) this instanceof LoopParticle;
				}
			
			default:
				return (Object) this instanceof LoopParticle;
		}
	}
	
	@Override
	protected boolean hasOrbit() {
		switch (type) {
			case 0:
				return true;
			
			default:
				return (Object) this instanceof EmitterParticle;
		}
	}
	
	@Override
	protected boolean isExpired() {
		switch (type) {
			case 0:
				// With the fixed duration of 10000, type 0 expires as soon as elapsedTime reaches
				// 10000, unlike the strict check used by type 1.
				return elapsedTime >= duration;
			
			default:
				return elapsedTime > duration;
		}
	}
	
	@Override
	protected void initLifetime() {
		switch (type) {
			case 0:
				// This fixed value takes the place of the inherited lifetime, so min and max
				// durations have no effect for type 0.
				duration = 10000;
				break;
			
			default:
				super.initLifetime();
		}
	}
	
	@Override
	protected void initDurations() {
		switch (type) {
			case 1:
				// If either bound is zero, both are replaced; a single nonzero bound is not kept.
				if (maxDuration == 0 || minDuration == 0) {
					minDuration = 3000;
					maxDuration = 8000;
				}
				break;
			
			default:
				super.initDurations();
		}
	}
}
