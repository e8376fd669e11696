/*
 * Hands the particle engine BurstParticle instances, always built through the type 0 constructor,
 * and passes every argument through unchanged.
 */
package app.particles;

public final class BurstParticleFactory extends ParticleEngine.ParticleFactory {
    @Override
    public final Particle createParticle(int[] areaSize,
                                 int[] randomUnit,
                                 int[] offsetCenter,
                                 int divider,
                                 int[] multiplier) {
        return new BurstParticle(areaSize, randomUnit, offsetCenter, divider, multiplier);
    }
}
