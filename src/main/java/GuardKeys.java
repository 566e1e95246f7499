/**
 * The one integrity-key table. Each guarded method compares its own key field with the entry at
 * its index here and does nothing on a mismatch: 0..7 are GameCanvas's keys (gateInit .. drawGuard),
 * 8..13 CharacterSprite's (guardKey8 .. guardKey13), 14..17 CharacterBody's (bodyKeyA, drawKey,
 * drawOverlayKey, loadKey).
 */
public class GuardKeys {
    public static int[] values = {55740, 17518, 53314, 24488, 31267, 53047, 54570, 48505,
            48138, 21035, 62448, 10391, 40440, 50434,
            24299, 3404, 47692, 37272};
}
