/*
 * Supplies the widget's collection views: each request gets a new
 * MatchSettingWidgetRemoteViewFactory built from the application context and the requesting
 * intent.
 */
package kr.co.draralia.m;

import android.content.Intent;
import android.widget.RemoteViewsService;

import kr.co.draralia.m.widget.MatchSettingWidgetRemoteViewFactory;

public class WidgetService extends RemoteViewsService{

	public WidgetService(){
		super();
	}
	
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new MatchSettingWidgetRemoteViewFactory(this.getApplicationContext(), intent);
	}

}
