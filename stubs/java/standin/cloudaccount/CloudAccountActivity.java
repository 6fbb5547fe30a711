// Stand-in for the cloud-account (payroll) service's own signing screen, which answers the link
// authentication://cloud_account in the service's SDK and is not available here: it shows the page
// the app hands it ("h5_url") under the app's "title".
package standin.cloudaccount;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CloudAccountActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView page = new WebView(this);
        page.getSettings().setJavaScriptEnabled(true);
        page.setWebViewClient(new WebViewClient());
        setContentView(page);
        String url = getIntent().getStringExtra("h5_url");
        if (url != null) {
            page.loadUrl(url);
        }
    }
}
