/*
 * Base presenter holding its view and a tag taken from the subclass's simple name. Its default
 * ResultListener answers consume nothing except a null data result.
 */
package com.solnoro.miaowu.presenter;

import com.solnoro.miaowu.messaging.api.ApiException;
import com.solnoro.miaowu.messaging.api.ResultListener;

import library.download.AppUtils;

public abstract class BasePresenter<ViewBinder> implements ResultListener {

    protected ViewBinder view;

    protected String tag = getClass().getSimpleName();

    public BasePresenter(ViewBinder view) {
        this.view = view;
    }

    @Override
    public boolean onSuccess(String type) {
        return false;
    }

    @Override
    public boolean onData(String type, Object result) {
        boolean consume = false;
        // A null result shows a service error toast and returns true to mark it consumed.
        if (result == null) {
            AppUtils.showToast("服务异常");
            consume = true;
        }
        return consume;
    }

    @Override
    public boolean onFailure(String type, ApiException exception) {
        return false;
    }
}
