package net.bettercombat.api;

/**
 * Stand-in for Better Combat's weapon attributes: the poses that its renderer holds a weapon in.
 */
public class WeaponAttributes {
    private final String pose;
    private final String offHandPose;
    private final boolean twoHanded;

    public WeaponAttributes(String pose, String offHandPose, boolean twoHanded) {
        this.pose = pose;
        this.offHandPose = offHandPose;
        this.twoHanded = twoHanded;
    }

    public String pose() {
        return pose;
    }

    public String offHandPose() {
        return offHandPose;
    }

    public boolean isTwoHanded() {
        return twoHanded;
    }
}
