/*
 * Paged Q&A list that filters by doctor when type is 1 and by board otherwise, and can run again
 * with a keyword. It patches rows in place from KnowEventMessage posts that name this page's
 * class, picking the adapter update by event type.
 */
package dranodor.ui.pages;

import android.content.Context;

import dranodor.net.manager.know.KnowListManager;
import dranodor.ui.adapter.know.MDocKnowAdapter;
import dranodor.ui.event.KnowEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名医知道列表: type 1 某医生的(id 医生), 2 某板块的(id 板块, 空为推荐), 3 搜索
 */
public class KnowListPage extends RecyclerListPage {
    private KnowListManager knowManager;

    public KnowListPage(Context context, int type, String id) {
        super(context);
        knowManager = new KnowListManager(this);
        if (type == 1) {
            knowManager.setDocId(id);
        } else {
            knowManager.setModuleId(id);
        }
        // The base page loads and pages through manager, so it must be this same object.
        manager = knowManager;
        // A maxLength of 0 shows full titles.
        adapter = new MDocKnowAdapter(0, application);
        // Registered in the constructor, so the owner must call onDestory for the page to leave
        // the bus.
        EventBus.getDefault().register(this);
    }

    public void search(String keyWord) {
        // The keyword stays on the manager, so later loads and refreshes keep it.
        knowManager.setKeyWord(keyWord);
        doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowEventMessage event) {
        // Posts meant for other page classes are ignored.
        if (!event.isClass(this)) {
            return;
        }
        MDocKnowAdapter knowAdapter = (MDocKnowAdapter) adapter;
        switch (event.type) {
            case -1:
                knowAdapter.setLikesOrReads(event.knowId, event.likes, event.readNum);
                break;
            case 0:
                knowAdapter.setitemLikes(event.knowId, event.likes);
                break;
            case 1:
                knowAdapter.setitemReads(event.knowId, event.readNum);
                break;
        }
    }

    @Override
    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }
}
