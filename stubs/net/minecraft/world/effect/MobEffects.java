// Stand-in for Minecraft.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19606_ = new MobEffect("resistance");
    public static final MobEffect f_19598_ = new MobEffect("haste");
    public static final MobEffect f_19621_ = new MobEffect("luck");
}
