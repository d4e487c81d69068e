package com.aldatra.android.app.swipe_reveal;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the open and locked state of SwipeRevealLayouts in a recycled list by item id, so the
 * state follows the item rather than the recycled view.
 */
public class ViewBinderHelper {

    private final Set<String> openIds = new HashSet<>();
    private final Set<String> lockedIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    /**
     * When true, opening one layout closes every other bound layout.
     */
    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /**
     * Ties the layout to the item id and gives it that item's open and locked state.
     */
    public void bind(SwipeRevealLayout layout, String id) {
        // A recycled layout may still be registered under the id of the item it showed before.
        layouts.values().removeAll(Collections.singleton(layout));
        layouts.put(id, layout);
        layout.setSwipeListener(null);
        layout.setLockDrag(lockedIds.contains(id));
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onOpened(SwipeRevealLayout opened) {
                if (openOnlyOne) {
                    for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
                        if (!entry.getKey().equals(id) && entry.getValue().isOpened()) {
                            entry.getValue().close(true);
                        }
                    }
                    openIds.clear();
                }
                openIds.add(id);
            }

            @Override
            public void onClosed(SwipeRevealLayout closed) {
                openIds.remove(id);
            }
        });
    }

    public void lockSwipe(String... ids) {
        setLock(true, ids);
    }

    public void unlockSwipe(String... ids) {
        setLock(false, ids);
    }

    private void setLock(boolean lock, String... ids) {
        for (String id : ids) {
            if (lock) {
                lockedIds.add(id);
            } else {
                lockedIds.remove(id);
            }
            SwipeRevealLayout layout = layouts.get(id);
            if (layout != null) {
                layout.setLockDrag(lock);
            }
        }
    }
}
