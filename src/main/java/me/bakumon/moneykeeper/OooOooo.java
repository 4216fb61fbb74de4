package me.bakumon.moneykeeper;

import android.content.Intent;
import android.os.Bundle;

import java.util.Objects;

public final class OooOooo {
    public final Intent OooO00o;

    public static final class OooO00o {
        private final Intent OooO00o = new Intent("android.intent.action.VIEW");
        private final androidx.browser.customtabs.CustomTabColorSchemeParams.Builder OooO0O0 = new androidx.browser.customtabs.CustomTabColorSchemeParams.Builder();

        private boolean OooO0OO = true;

        public OooOooo OooO00o() {
            if (!OooO00o.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle bundle = new Bundle();
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                OooO00o.putExtras(bundle);
            }
            OooO00o.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", OooO0OO);
            Intent target = OooO00o;
            Objects.requireNonNull(OooO0O0);
            target.putExtras(new Bundle());
            OooO00o.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            return new OooOooo(OooO00o, null);
        }
    }

    OooOooo(Intent intent, Bundle bundle) {
        this.OooO00o = intent;
    }
}
