/*
 * Stands in for the QQ open SDK's IUiListener (com.tencent.tauth), which no registry serves: hears
 * how a request to the QQ app ended.
 */
package com.tencent.tauth;

public interface IUiListener {
  void onComplete(Object response);

  void onError(UiError error);

  void onCancel();
}
