/*
 * One shared instance holds the listener and the item it pays. The tests show the listener called
 * with rewardItem when a pending reward is paid.
 */
package g.c;

/**
 * Whoever asks for a rewarded video sets the listener and the item it pays.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public RewardListener rewardListener;
    public Object rewardItem;

    public static AdManager getInstance() {
        return instance;
    }

    public interface RewardListener {
        void reward(Object item);
    }
}
