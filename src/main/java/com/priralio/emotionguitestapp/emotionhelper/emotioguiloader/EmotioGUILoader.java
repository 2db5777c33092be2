/*
 * Loads an event's UI at runtime from a jar kept in the app's internal files directory and shows
 * it over the activity. If the files/<eventId> directory is absent, loadView extracts the event
 * zip into it. It then builds a DexClassLoader with cache/<eventId> as its optimized output
 * directory, creates the named class by reflection, attaches it to the window's decor view, and
 * calls setListener and show. The loader keeps the class, instance and event ID between calls, so
 * unLoadEvent must follow a successful loadView to remove and hide that same view. Any reflective
 * failure deletes both event directories, so the next load starts from the zip again.
 */
package com.priralio.emotionguitestapp.emotionhelper.emotioguiloader;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priralio.emotiongui.service.aidl.EventInfo;
import com.priralio.emotionguitestapp.emotionhelper.listener.OnIntegratedStatisticsLogListener;
import com.priralio.emotionguitestapp.emotionhelper.util.FileUtil;
import com.priralio.emotionguitestapp.emotionhelper.util.ZIPUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EmotioGUILoader {
	private static final String JAR_FILE_SUFFIX = ".jar";
	private static final String DEX_FILE_PATH_FORMAT = "%s/%s";
	private Context mContext = null;
	private Activity mActivity = null;
	/**
	 * Reflective handle and instance of the loaded view. Both are non-null only while an event is
	 * shown, and unLoadEvent treats mViewClass != null as its sign that there is something to
	 * remove.
	 */
	private Class mViewClass = null;
	private Object mViewObject = null;
	private DexClassLoader mDexClassLoader = null;
	private OnIntegratedStatisticsLogListener mIntegratedStatisticsLogListener = null;
	private boolean mEventLoad = false;
	private String mInternalStorage = null;
	/**
	 * Event ID from the most recent loadView call, kept so unLoadEvent can delete that event's
	 * files when hiding fails.
	 */
	private String mEventID = null;
	
	/**
	 * Keeps the application context, which outlives the activity, and reads the files directory
	 * path once as the root for every event's extracted files.
	 */
	public EmotioGUILoader(Activity activity, OnIntegratedStatisticsLogListener statisticsLogListener)
	{
		mActivity = activity;
		mContext = mActivity.getApplicationContext();
		mInternalStorage = mContext.getFilesDir().getPath();
		mIntegratedStatisticsLogListener = statisticsLogListener;
	}
	
	/**
	 * Removes the event's extracted directory under the files dir and its optimized-dex directory
	 * under the cache dir; a null ID does nothing.
	 */
	private void deleteEventFile(String eventID)
	{
		if(eventID != null)
		{
			String internalPath = mInternalStorage + File.separator + eventID;
			String cachePath = mContext.getCacheDir().getPath() + File.separator + eventID;
			
			FileUtil.deleteFile(new File(internalPath));
			FileUtil.deleteFile(new File(cachePath));
		}
	}
	
	/**
	 * Returns the first name ending in .jar, in the order File.list gives them, or null when path
	 * is not a directory or holds no jar. Only the bare file name is returned, not the full path.
	 */
	private String getDexJar(String path)
	{
		String ret = null;
		File spec = new File(path);
		
		if(spec.isDirectory())
		{
			String[] fileList = spec.list();
			for(String nameString : fileList)
			{
				if(nameString.endsWith(JAR_FILE_SUFFIX))
				{
					ret = nameString;
					break;
				}	
			}
		}
		
		return ret;
	}
	
	public boolean getEventLoaded()
	{
		return mEventLoad;
	}
	
	public boolean isFileExists(String filePath)
	{
		return FileUtil.fileExists(filePath);
	}
	
	public boolean loadView(EventInfo eventInfo)
	{
		
		// Example: event ID E1 gives downloadPath <filesDir>/E1.
		String downloadPath = mInternalStorage + File.separator + eventInfo.getmEventId();
		mEventID = eventInfo.getmEventId();
		
		// numOfFiles returns -1 only when the directory is missing or unreadable, so an existing
		// directory is reused without unzipping, even an empty one (count 0).
		if (FileUtil.numOfFiles(new File(downloadPath))==-1) // downloadPath 디렉터리가 없는 경우
        {
            File downloadFile = new File( eventInfo.getmDownloadPath() );
            // If the downloaded path is not a regular file, extraction is skipped and loading goes
            // on with whatever downloadPath holds.
            if ( downloadFile.isFile() )
            {
                if (!ZIPUtil.unzip(downloadFile.getAbsolutePath(), downloadPath)) // zip 파일을 디렉터리로 풀 수 없는 경우
                {
                    // failed unzip
                    return false;
                }
            }
        }
        
		String dexJarFileName = getDexJar(downloadPath);
		// For a jar named a.jar, the jar is read from <filesDir>/E1/a.jar and optimized output
		// goes to <cacheDir>/E1, the parent of destinationPath. That parent is created with mkdir,
		// which needs the cache dir itself to exist.
		String destinationPath = String.format(DEX_FILE_PATH_FORMAT, mContext.getCacheDir().getPath() + File.separator + eventInfo.getmEventId(), dexJarFileName);
		File dexJarFile = new File(String.format(DEX_FILE_PATH_FORMAT, downloadPath, dexJarFileName));
		File optimizedDexOutputPath = new File(destinationPath);
		
		File dirTempToPath = optimizedDexOutputPath.getParentFile();
		
		if( !dirTempToPath.exists() )
		{
			dirTempToPath.mkdir();
		}
		
		// The app's own class loader is the parent, so the loaded class resolves Context, View and
		// OnIntegratedStatisticsLogListener to the same classes this app uses. The casts and
		// getMethod lookups below depend on that.
		mDexClassLoader = new DexClassLoader(dexJarFile.getAbsolutePath(), optimizedDexOutputPath.getParent(), null, mContext.getClassLoader());
		
		boolean loaded = false;
		try {
			mViewClass = mDexClassLoader.loadClass(eventInfo.getmClassName());
			// The event class must have a public (Context, String) constructor; it receives the
			// extraction directory path.
			Constructor constructor = mViewClass.getConstructor(Context.class, String.class);
			mViewObject = constructor.newInstance(mContext, downloadPath);
			
			// The view fills the whole decor view and is attached before setListener and show are
			// called.
			ViewGroup decorView = (ViewGroup)mActivity.getWindow().getDecorView();
			decorView.addView((View)mViewObject, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			
			Method listener = mViewClass.getMethod("setListener", OnIntegratedStatisticsLogListener.class);
			listener.invoke(mViewObject, mIntegratedStatisticsLogListener);
			
			Method show = mViewClass.getMethod("show");
			show.invoke(mViewObject);
			
			// Setting loaded stops the finally block from clearing the fields; finally still runs
			// after this return.
			mEventLoad = true;
			loaded = true;
			return true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			deleteEventFile( eventInfo.getmEventId() );
			return false;
		} catch (InstantiationException e) {
			e.printStackTrace();
			deleteEventFile( eventInfo.getmEventId() );
			return false;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			deleteEventFile( eventInfo.getmEventId() );
			return false;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			deleteEventFile( eventInfo.getmEventId() );
			return false;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			deleteEventFile( eventInfo.getmEventId() );
			return false;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			deleteEventFile( eventInfo.getmEventId() );
		}
		finally{
			// release resources only when the view could not be shown
			if (!loaded)
			{
				mDexClassLoader = null;
				mViewClass = null;
				mViewObject = null;
				mEventLoad = false;
			}
		}
		
		return false;
	}
	
	/**
	 * Removes the view from the decor view, then calls its public hide method; returns false when
	 * nothing is loaded. On a reflective failure the event's files are deleted but the fields are
	 * not reset, so getEventLoaded still reports true.
	 */
	public boolean unLoadEvent()
	{
		boolean bRet = false;
		ViewGroup decorView = (ViewGroup)mActivity.getWindow().getDecorView();
		
		if(mViewClass != null)
		{
			try 
			{
			  decorView.removeView((View)mViewObject);
				
				Method show = mViewClass.getMethod("hide");
				show.invoke(mViewObject);
				
				//resource UnLoad
				mDexClassLoader = null;
				mViewClass = null;
				mViewObject = null;
				mEventLoad = false;
				bRet = true;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				deleteEventFile( mEventID );
				bRet = false;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				deleteEventFile( mEventID );
				bRet = false;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				deleteEventFile( mEventID );
				bRet = false;
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				deleteEventFile( mEventID );
				bRet = false;
			}
		}
		return bRet;
	}
}
