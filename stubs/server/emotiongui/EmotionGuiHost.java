/*
 * Stand-in for the remote EmotionGUI app (package com.priralio.emotiongui), a host that no test
 * device has. install(app) installs its package and registers its service for the bind the app
 * makes (action com.priralio.emotiongui.service); the service answers IEmotionGUIService through
 * parcels, as from another process. Its events come from the setting emotiongui.events
 * ("id|type|name|plug-in class", entries separated by ";"); for each it has "downloaded" the event
 * zip (holding the plug-in jar) into its own directory, and it serves the zip's path, length and
 * CRC-32. It records the statistics it receives. The jar carries no classes.dex: no dex compiler
 * runs here, and loading one needs Android's runtime anyway.
 */
package emotiongui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IInterface;

import com.priralio.emotiongui.service.aidl.EventInfo;
import com.priralio.emotiongui.service.aidl.IEmotionGUIService;
import com.priralio.emotiongui.service.aidl.IntegratedStatisticsLogInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;


public final class EmotionGuiHost extends IEmotionGUIService.Stub {

	public static final String PACKAGE = "com.priralio.emotiongui";

	/** The statistics received, oldest first. */
	public final List<IntegratedStatisticsLogInfo> statistics = new ArrayList<>();
	private final List<EventInfo> events = new ArrayList<>();
	private final File dir;

	private EmotionGuiHost() throws IOException {
		dir = Files.createTempDirectory("emotiongui").toFile();
		for (String entry : System.getProperty("emotiongui.events", "").split(";")) {
			String[] f = entry.split("\\|");
			if (f.length == 4) {
				File zip = zip(f[0]);
				CRC32 crc = new CRC32();
				crc.update(Files.readAllBytes(zip.toPath()));
				events.add(new EventInfo(f[0], f[2], f[3], zip.getPath(), f[1], zip.length(), crc.getValue()));
			}
		}
	}

	/** Installs the remote app and registers its service for the app's bind. */
	public static EmotionGuiHost install(Application app) throws IOException {
		EmotionGuiHost host = new EmotionGuiHost();
		PackageInfo remote = new PackageInfo();
		remote.packageName = PACKAGE;
		remote.applicationInfo = new ApplicationInfo();
		remote.applicationInfo.packageName = PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(remote);
		Intent bind = new Intent().setAction("com.priralio.emotiongui.service").setPackage(PACKAGE);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(PACKAGE, PACKAGE + ".service.EmotionGUIService"), host);
		return host;
	}

	/** The downloaded zip of an event. */
	public File download(String eventId) {
		return new File(dir, eventId + ".zip");
	}

	/** A zip holding the event's plug-in jar. */
	private File zip(String eventId) throws IOException {
		File zip = download(eventId);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry(eventId + ".jar"));
			new JarOutputStream(out).finish();
			out.closeEntry();
		}
		return zip;
	}

	/** Another process's service: the app's calls reach it through the proxy and parcels. */
	@Override
	public IInterface queryLocalInterface(String descriptor) {
		// Android's Binder would hand back this object for the IEmotionGUIService descriptor,
		// because the generated Stub constructor attaches it, so asInterface would skip the proxy;
		// returning null for every descriptor makes asInterface wrap the binder in its Proxy
		// instead.
		return null;
	}

	@Override
	public List<EventInfo> getEventInfos(String packageName, String eventType) {
		List<EventInfo> matching = new ArrayList<>();
		for (EventInfo event : events) {
			if (event.getmEventType().equals(eventType)) {
				matching.add(event);
			}
		}
		return matching;
	}

	@Override
	public void sendIntegratedStatisticsLog(IntegratedStatisticsLogInfo info) {
		statistics.add(info);
	}
}
