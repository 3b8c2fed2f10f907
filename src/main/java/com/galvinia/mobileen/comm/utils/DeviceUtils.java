/*
 * Gathers device and app facts into a DeviceInfo and keeps a stable device identifier. The
 * identifier lives in AppPreferences under deviceId, and getDeviceId creates one on first use.
 * syncDeviceIdFile mirrors it to a config file whose content, when present, overrides the stored
 * value. Channel turns the build's channel meta-data name into a numeric code.
 */
package com.galvinia.mobileen.comm.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.entity.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.UUID;

public class DeviceUtils {
	
	private static String cachedDeviceId;
	
	public enum Channel {
		TEST(0),
		PRODUCTION(1),
		QQ(2),
		WANDOUJIA(3),
		HUAWEI(4),
		MEIZU(5),
		XIAOMI(6),
		OPPO(7),
		VIVO(8),
		BAIDU(9),
		QIHU(10),
		SAMSUNG(11),
		GOOGLE(12);
		int code;
		
		Channel(int code) {
			this.code = code;
		}
		
		/**
		 * Unknown names fall back to PRODUCTION, so "FOO" returns PRODUCTION. A null name throws
		 * NullPointerException from the string switch.
		 */
		public static Channel fromName(String name) {
			switch (name) {
				case "PRODUCTION":
					return PRODUCTION;
				case "QQ":
					return QQ;
				case "WANDOUJIA":
					return WANDOUJIA;
				case "HUAWEI":
					return HUAWEI;
				case "MEIZU":
					return MEIZU;
				case "XIAOMI":
					return XIAOMI;
				case "VIVO":
					return VIVO;
				case "OPPO":
					return OPPO;
				case "BAIDU":
					return BAIDU;
				case "QIHU":
					return QIHU;
				case "SAMSUNG":
					return SAMSUNG;
				case "TEST":
					return TEST;
				case "GOOGLE":
					return GOOGLE;
			}
			return PRODUCTION;
		}
		
		public int getCode() {
			return code;
		}
	}
	
	/**
	 * When the UMENG_CHANNEL meta-data is absent, the default is "1", the PRODUCTION code as text.
	 * fromName does not match "1", so that case also yields PRODUCTION.
	 */
	public static Channel getChannel(Context context) {
		try {
			String channel = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData
					.getString("UMENG_CHANNEL", String.valueOf(Channel.PRODUCTION.getCode()));
			
			return Channel.fromName(channel);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return Channel.PRODUCTION;
	}
	
	/**
	 * synchronized so two first calls cannot generate and store different ids. When
	 * ListUtils.isNotEmpty rejects the stored value, a new id is generated and saved.
	 */
	public static synchronized String   getDeviceId() {
		AppPreferences preferences = AppPreferences.getInstance(JJRWAApplication.getInstance());

		String deviceId = preferences.getValue("deviceId",String.class);

		if (!ListUtils.isNotEmpty(deviceId)){
			deviceId = generateDeviceId();
			preferences.put("deviceId",deviceId);
		}

		return deviceId;
	}
	
	/**
	 * Version fields keep their defaults if the package lookup fails. platform is always 1, and
	 * latitude and longitude are whatever strings were last stored in preferences.
	 */
	public static DeviceInfo getDeviceInfo(Context context) {
		
		DeviceInfo deviceInfo = new DeviceInfo();
		
		PackageInfo info;
		try {
			info = JJRWAApplication.getInstance()
					.getPackageManager()
					.getPackageInfo(JJRWAApplication.getInstance().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			info = null;
			e.printStackTrace();
		}
		if (info != null) {
			deviceInfo.appVersion = info.versionName;
			deviceInfo.appVersionCode = info.versionCode;
		}
		
		deviceInfo.osVersion = Build.VERSION.RELEASE;
		deviceInfo.channel = String.valueOf(DeviceUtils.getChannel(context).getCode());
		deviceInfo.deviceBrand = Build.BRAND;
		deviceInfo.deviceModel = Build.MODEL;
		deviceInfo.deviceToken = JPushInterface.getRegistrationID(context);
		deviceInfo.width = context.getResources().getDisplayMetrics().widthPixels;
		deviceInfo.height = context.getResources().getDisplayMetrics().heightPixels;
		deviceInfo.platform = 1;
		
		AppPreferences preferences = AppPreferences.getInstance(context);
		deviceInfo.latitude = preferences.getValue("latitude", String.class);
		deviceInfo.longitude = preferences.getValue("longitude", String.class);

		return deviceInfo;
	}
	
	/**
	 * A config file that exists with non-empty text wins and overwrites the stored deviceId. When no file exists, the
	 * stored value is written to it and the file is made read-only. Returns whether the file
	 * existed before this call.
	 */
	public static boolean syncDeviceIdFile() {
		
		String pathName = AppStorage.getInstance(JJRWAApplication.getInstance()).
				getPath(AppStorage.StoragePath.STORAGE_CONFIG);
		AppPreferences preferences = AppPreferences.getInstance(JJRWAApplication.getInstance());
		
		File file = new File(pathName);
		boolean exists = file.exists();
		if (exists) {
			try {
				FileInputStream in = new FileInputStream(file);
				try {
					String readText = FileUtils.readText(in);
					if (ListUtils.isNotEmpty(readText)
							&& !readText.equals(preferences.getValue("deviceId", String.class))) {
						preferences.put("deviceId", readText);
					}
				} finally {
					try {
						// A close failure is only printed and does not undo the preference update.
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			FileUtils.writeText(preferences.getValue("deviceId", String.class), file.getAbsolutePath());
			if (file.exists()) {
				file.setReadOnly();
			}
		}
		
		return exists;
	}
	
	
	public static int getVersionCode() {
		try {
			PackageInfo info = JJRWAApplication.getInstance()
					.getPackageManager()
					.getPackageInfo(JJRWAApplication.getInstance().getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Concatenates build properties, drops every "unknown", and hashes the rest with MD5 into a
	 * UUID string, so devices with identical build fields get the same id. If the text is empty or
	 * hashing throws, a random UUID is returned instead, which differs on each call.
	 */
	public static String generateDeviceId() {
		String m_szAndroidID = (Build.BOARD + Build.BRAND
				+ Build.CPU_ABI + Build.DEVICE + Build.DISPLAY + Build.HOST
				+ Build.ID + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT
				+ Build.TAGS + Build.TYPE + Build.USER).replaceAll("unknown", "");
		if (m_szAndroidID.length() >= 1) {
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(m_szAndroidID.getBytes());
				final byte[] bytes = digest.digest();
				// Mark the hash as a name-based (version 3) UUID with the IETF variant
				bytes[6] &= 0x0f;
				bytes[6] |= 0x30;
				bytes[8] &= 0x3f;
				bytes[8] |= 0x80;
				// Packs bytes 0 to 7 big-endian into the high 64 bits and bytes 8 to 15 into the
				// low 64 bits, the order UUID's constructor expects.
				long leastSigBits = 0;
				long mostSigBits = 0;
				for (int i = 0; i < 8; i++) {
					mostSigBits = (mostSigBits << 8) | (bytes[i] & 0xff);
				}
				for (int i = 8; i < 16; i++) {
					leastSigBits = (leastSigBits << 8) | (bytes[i] & 0xff);
				}
				return new UUID(mostSigBits, leastSigBits).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		UUID deviceUuid = UUID.randomUUID();
		return deviceUuid.toString();
	}
}
