/*
 * Lets the user configure the home-screen widget through a CustomizeWidgetLayout and writes the
 * chosen settings to AccountInfo. Every method shares one layout, which is created lazily on the
 * first getLayout call. onCreate installs that layout as the content view and hands its title
 * action a SaveAction. SaveAction calls saveAndFinish, which copies the layout's values into
 * AccountInfo, calls WidgetProvider.update and closes the activity.
 */
package me.bakumon.moneykeeper.ui.settings.widget;

import android.os.Bundle;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.BaseActivity;
import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.LambdaBase;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.view.TitleBar;
import me.bakumon.moneykeeper.widget.WidgetProvider;

public final class CustomizeWidgetActivity extends BaseActivity {
    /**
     * Holds the CustomizeWidgetLayout built by CreateView on the first getValue, so the view is
     * not created while the activity constructor runs.
     */
    private final Lazy layoutLazy;

    public CustomizeWidgetActivity() {
        final class CreateView extends LambdaBase implements Callback<CustomizeWidgetLayout> {
            @Override
            public CustomizeWidgetLayout invoke() {
                // The activity itself is passed as the layout's context.
                return new CustomizeWidgetLayout(CustomizeWidgetActivity.this);
            }

            CreateView() {
                super(0);
            }
        }
        layoutLazy = LazyKt.lazy(new CreateView());
    }

    /**
     * Static so SaveAction can call it with the outer activity. All four AccountInfo writes finish
     * before WidgetProvider.update runs, and finish comes last.
     */
    public static final void saveAndFinish(CustomizeWidgetActivity activity) {
        int outlayAccountId = activity.getLayout().getOutlayAccountId();
        AccountInfo.setOutlayAccountId(outlayAccountId);
        AccountInfo.setAllowChangeOutlayAccount(activity.getLayout().getAllowChangeOutlayAccount());
        AccountInfo.setDetailCount(activity.getLayout().getRecordDetailRowCount());
        // the background R.drawable.al selects widget theme type 2, any other type 0
        AccountInfo.setWidgetThemeType(activity.getLayout().getBackgroundRes() == R.drawable.al ? 2 : 0);
        WidgetProvider.update(activity);
        activity.finish();
    }

    @Override
    public View getRootView() {
        // The title bar, looked up by the id R.id.tk inside the layout, serves as the root view
        // reported to BaseActivity.
        return (TitleBar) getLayout().findView(R.id.tk);
    }

    @Override
    public void onThemeChanged() {
        CustomizeWidgetLayout layout = getLayout();
        // The layout is re-themed first, then the title bar, which needs its own applyTheme call.
        layout.applyTheme();
        ((TitleBar) layout.findView(R.id.tk)).applyTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        final class SaveAction extends LambdaBase implements Callback<Unit> {
            @Override
            public Unit invoke() {
                CustomizeWidgetActivity.saveAndFinish(CustomizeWidgetActivity.this);
                return Unit.INSTANCE;
            }

            SaveAction() {
                super(0);
            }
        }
        // saveAndFinish runs only when the layout fires its title action, so AccountInfo is
        // written only on that path in the code here.
        getLayout().doTitleAction(new SaveAction());
    }

    private final CustomizeWidgetLayout getLayout() {
        return (CustomizeWidgetLayout) layoutLazy.getValue();
    }
}
