/*
 * Implements HomeNavigator by forwarding each override to the interface's own default body through
 * HomeNavigator.super, adding no state or logic of its own. The ServiceImpl annotation names
 * HomeNavigator as the interface this class is registered for.
 */
package app.home;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;

import app.service.ServiceImpl;

import com.pelneren.moss.business.home.api.HomeAction;

import org.jetbrains.annotations.NotNull;

/**
 * HomeNavigator 默认实现，全部沿用接口的默认方法。
 */
@ServiceImpl(HomeNavigator.class)
public final class HomeApiImpl implements HomeNavigator {
    @Override
    public void performAction(@Nullable Context context, @NotNull HomeAction action) {
        // The nullable context is passed through unchanged, so null handling is whatever the
        // default method does.
        HomeNavigator.super.performAction(context, action);
    }

    @Override
    public boolean isHomeReady() {
        return HomeNavigator.super.isHomeReady();
    }

    @Override
    public void launchHome(@NotNull Context context) {
        HomeNavigator.super.launchHome(context);
    }

    @Override
    public boolean isHomeActivity(@Nullable Activity activity) {
        return HomeNavigator.super.isHomeActivity(activity);
    }

    @Override
    public boolean isHomeShown() {
        return HomeNavigator.super.isHomeShown();
    }
}
