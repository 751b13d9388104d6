package request;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.net.HttpURLConnection;

import net.AppConfig;
import net.RequestBase;
import util.RegionUtil;

public class AppInfoRequest extends RequestBase {
  private Context context = null;

  public AppInfoRequest(Context ctx, String type) {
    super(ctx, type);
    this.context = ctx;
    this.url = AppConfig.getBaseUrl();

    this.url += buildParams();
  }

  public String buildParams() {
    String paramsString = "";

    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      paramsString += info.versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    paramsString += ("&region=" + RegionUtil.getRegion(context));
    paramsString += ("&appkey=" + (com.pgl.sys.ces.b_2.b()));
    paramsString += ("&did=" + (com.pgl.sys.ces.b_2.c()));
    return paramsString;
  }

  @Override
  public boolean onResponse(int code, byte[] data) {
    try {
      if (code == HttpURLConnection.HTTP_OK) {
        if ((data != null) && data.length > 0) {
          if (data != null && data.length > 0) {
            if (data.length == 37) {
				com.pgl.sys.ces.b_2.c = true;
            } else {
				com.pgl.sys.ces.b_2.c = false;
            }
          }
        }
      }
    } catch (Throwable t) {
		com.pgl.sys.ces.b_2.c = false;
    }
    return true;
  }
}
