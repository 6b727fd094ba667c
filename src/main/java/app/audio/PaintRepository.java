/*
 * Loads the colouring list once, caches it, and derives a day-based visible window from it.
 * loadList answers from cachedPaints when it is non-empty, otherwise asks MaterialRepository and
 * delivers the result on the UI thread. loadVisibleList builds on loadList and drops the front of
 * the list according to install days and a stored reference id.
 */
package app.audio;

import com.model.base.BaseApp;

import app.asset.MaterialRepository;
import common.callback.ResultCallback;
import common.base.core.callback.ChildGroupCallback;
import common.util.PreferenceHelper;
import core.util.PushUtils;
import core.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import data.bean.MaterialEntity;

public class PaintRepository {
    public static PaintRepository instance;
    public List<MaterialEntity> cachedPaints;

    public static PaintRepository getInstance() {
        if (instance == null) {
            synchronized (PaintRepository.class) {
                if (instance == null) {
                    instance = new PaintRepository();
                }
            }
        }
        return instance;
    }

    public void loadList(ResultCallback<List<MaterialEntity>> callback) {
        // A cache hit calls back at once on the caller's thread; a null or empty cache starts a
        // new load.
        if (cachedPaints != null && !cachedPaints.isEmpty()) {
            if (callback != null) {
                callback.onResult(cachedPaints);
            }
            return;
        }
        MaterialRepository.getInstance().loadMainGroupDispatch(387, 425, 1000, 1, false, false, new ChildGroupCallback<List<MaterialEntity>>() {
            @Override
            public void onResult(final List<MaterialEntity> result) {
                // A null or empty result is cached too, but the check above makes the next call
                // load again.
                PaintRepository.this.cachedPaints = result;
                ThreadUtils.runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                });

            }
        });
    }
    public void loadVisibleList(ResultCallback<List<MaterialEntity>> callback){
        loadList(list -> {
            if (list == null || list.isEmpty()) {
                if (callback != null) {
                    callback.onResult(null);
                }
                return;
            }
            List<MaterialEntity> filteredList = new ArrayList<>();
            int bottomCount = PushUtils.getInstance(BaseApp.app()).getInstallDays(BaseApp.app());
            int currentDayId = PreferenceHelper.getInstance().getInt("DAILY_FIRST_DAY_ID", -101);
            // Lists shorter than 30 items yield null, as an empty list does.
            if (list.size() >= 30) {
                // On install day 1, if no id is stored yet, the id of the item at index 30 (when
                // there is one) is pinned and persisted as the reference day.
                if (bottomCount == 1 && currentDayId == -101 && list.size() > 30) {
                    currentDayId = list.get(30).id;
                    PreferenceHelper.getInstance().putInt("DAILY_FIRST_DAY_ID", currentDayId);
                }
                // Start used when the reference id is not found: the second half, so 40 items
                // start at index 20.
                int start = list.size() / 2;
                for (int i = list.size() - 1; i >= 0; i--) {
                    MaterialEntity p = list.get(i);
                    if (p.id == currentDayId) {
                        // Scans from the end for the reference id and keeps bottomCount items
                        // ending at it plus everything after. Example: id at index 30 on install
                        // day 3 gives start 28, so 40 items yield indexes 28 to 39.
                        start = i - bottomCount + 1;
                        if (start < 0) {
                            start = 0;
                        }
                        break;
                    }
                }
                filteredList.addAll(list.subList(start, list.size()));
                if (callback != null) {
                    callback.onResult(filteredList);
                }
            } else {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }
}
