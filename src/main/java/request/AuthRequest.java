package request;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.net.HttpURLConnection;

import net.AppConfig;
import net.RequestBase;
import util.RegionUtil;

public class AuthRequest extends RequestBase {
	private Context context = null;

	public AuthRequest(Context ctx, String type) {
		super(ctx, type);
		this.context = ctx;
		this.url = AppConfig.getBaseUrl();

		this.url += buildParams();
	}

	public String buildParams() {
		String paramsString = "";

		try {
			PackageInfo info = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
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
		boolean rslt = false;
		try {
			if (code == HttpURLConnection.HTTP_OK && data != null && data.length > 0) {
				String v = (String) com.pgl.sys.ces.a_2.meta(200, this.context, data);
				if (v != null && v.length() > 0) {
					if (v.equalsIgnoreCase("")) {
						com.pgl.sys.ces.b_2.d = true;
						rslt = true;
					} else {
						com.pgl.sys.ces.b_2.d = false;
					}
				}
			}
		} catch (Throwable t) {
			com.pgl.sys.ces.b_2.d = false;
		}
		return rslt;
	}
}
