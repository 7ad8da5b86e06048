/*
 * Base screen whose onCreate sets the subclass's layout before calling bindEvent, so bindEvent can
 * already find views in that layout.
 */
package co.telnofen.bxsdkdemo.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * 界面基类：先设置布局，再绑定事件
 */
public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutInit());
        bindEvent();
    }

    protected abstract int layoutInit();

    protected abstract void bindEvent();
}
