package com.obravan.shenhangengineer;

import android.content.Intent;

import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A market order's details, opened with the order id its list passes. */
@RunWith(RobolectricTestRunner.class)
public class ObOrderDetailTest {

    @Test
    public void theDetailsShowTheOrdersServiceAndPrice() throws Exception {
        ObTestSupport.loggedIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GongDanDetailActivity.class).putExtra("id", "101");
        GongDanDetailActivity detail = Robolectric.buildActivity(GongDanDetailActivity.class, intent).setup().get();

        StandIn.await(() -> ObTestSupport.text(detail, R.id.tv_gdsc_serverName).length() > 0);
        assertEquals("服务器故障排查-故障处理", ObTestSupport.text(detail, R.id.tv_gdsc_serverName));
        assertEquals("101", ObTestSupport.text(detail, R.id.text2));
    }
}
