// Stand-in for Google Cloud Messaging's GoogleCloudMessaging (com.google.android.gms.gcm): reads a
// message's type from its "message_type" extra and registers by making a fresh random id.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	private static GoogleCloudMessaging instance;

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging();
		}
		return instance;
	}

	/**
	 * A message without a "message_type" extra is a plain message.
	 */
	public String getMessageType(Intent intent) {
		String messageType = intent.getStringExtra("message_type");
		return messageType == null ? MESSAGE_TYPE_MESSAGE : messageType;
	}

	/**
	 * Declares IOException as the library's call does, so callers keep their catch.
	 */
	public String register(String... senderIds) throws IOException {
		return UUID.randomUUID().toString();
	}
}
