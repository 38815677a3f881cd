/*
 * Network callback that fills a rank screen from a UserRank reply. Only request code 10001 is
 * handled. The reply's stat picks the path: 10000 shows the rank state and loads the list, 10006
 * closes DialogHelper's dialog and sends the screen back, and any other value shows a failure
 * toast. A failed request only writes the failure text into the message view.
 */
package com.lansarix.game.color.cn.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.adapter.RankAdapter;
import com.lansarix.game.color.cn.callback.ScreenCallback;
import com.lansarix.game.color.cn.net.RequestCallback;
import com.lansarix.game.color.cn.net.bean.UserRank;

final class RankRequestCallback
        implements RequestCallback {
    private boolean guest;
    private TextView messageView;
    private Context context;
    private LinearLayout rankLayout;
    private TextView rankValueView;
    private RankAdapter adapter;
    private ScreenCallback callback;

    RankRequestCallback(boolean isGuest, TextView messageView, Context context, LinearLayout rankLayout, TextView rankValueView, RankAdapter adapter, ScreenCallback callback) {
        this.guest = isGuest;
        this.messageView = messageView;
        this.context = context;
        this.rankLayout = rankLayout;
        this.rankValueView = rankValueView;
        this.adapter = adapter;
        this.callback = callback;
    }

    public final void onCompleted(Object info, int requestCode) {
        // Replies for any other request code are ignored.
        if (requestCode == 10001) {
            // The cast relies on code 10001 always carrying a UserRank.
            UserRank rank = (UserRank) info;
            if (rank.getStat() == 10000) {
                // Guests see the login prompt and a rank of 0 gives the no-rank text; only
                // otherwise is the message hidden and the rank number shown.
                if (guest) {
                    this.messageView.setText(this.context.getString(R.string.warn_login));
                } else if (rank.getNum() == 0) {
                    this.messageView.setText(this.context.getString(R.string.rank_none));
                } else {
                    this.messageView.setVisibility(View.GONE);
                    this.rankLayout.setVisibility(View.VISIBLE);
                    this.rankValueView.setText(String.valueOf(rank.getNum()));
                }
                // The list is filled in all three cases above, guests included.
                this.adapter.addRanks(rank.getRank());
                return;
            }
            if (rank.getStat() == 10006) {
                // Same teardown as the confirm listeners: dismiss and clear DialogHelper's dialog,
                // then call onBack before onFinish.
                if (DialogHelper.dialog != null)
                    DialogHelper.dialog.dismiss();
                DialogHelper.setCurrentDialog(null);
                if (this.callback != null) {
                    this.callback.onBack();
                    this.callback.onFinish();
                }
            } else {
                AppUtil.showToast(this.context, R.string.request_fail);
            }
        }
    }

    /**
     * Only the message text changes; rankLayout and the list keep their current state.
     */
    public final void onError(int requestCode) {
        this.messageView.setText(this.context.getString(R.string.request_fail));
    }
}
