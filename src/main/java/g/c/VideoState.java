/*
 * One static flag for the whole process. Tests reset it after each run so it doesn't leak between
 * them.
 */
package g.c;

public class VideoState {
    /**
     * Set when a rewarded video is requested; cleared when an ad ends.
     */
    public static boolean rewardPending = false;
}
