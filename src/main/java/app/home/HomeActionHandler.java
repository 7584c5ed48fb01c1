/*
 * Declares a single callback that receives one non-null HomeAction to dispatch.
 */
package app.home;

import com.pelneren.moss.business.home.api.HomeAction;

import org.jetbrains.annotations.NotNull;

/**
 * Handles HomeAction dispatch.
 */
public interface HomeActionHandler {

    void dispatch(@NotNull HomeAction action);
}
