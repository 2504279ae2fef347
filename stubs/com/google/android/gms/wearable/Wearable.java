/*
 * Stand-in for Play services' Wearable entry. The watch-phone link needs the Play services app and
 * a paired phone, which are not here: MessageApi and NodeApi below stand for one paired phone.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public class Wearable {
	public static final Api API = new Api();
	public static final MessageApi MessageApi = new MessageApi();
	public static final NodeApi NodeApi = new NodeApi();
}
