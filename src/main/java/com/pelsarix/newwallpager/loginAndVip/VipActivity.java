/*
 * Shows the three membership plans and runs a purchase from choice to server update. initData
 * marks the forever plan as chosen, refreshes member status and loads exactly three products from
 * the Bmob table, and bindProducts writes them into the cards by type. Card taps set selectedType
 * and copy that card's price into payPrice. Submit builds a PayOrder from payPrice and the chosen
 * card's name and hands it to PayClient. A success code leads to updateVipStatus, which writes
 * deadline and type to the user record, retries on failure, and in the end saves them locally
 * through VipHelper before closing with RESULT_OK.
 */
package com.pelsarix.newwallpager.loginAndVip;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;

import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.ad.AdConfig;
import com.pelsarix.newwallpager.activty.PrivacyActivity;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.pelsarix.newwallpager.loginAndVip.pay.PayCallback;
import com.pelsarix.newwallpager.loginAndVip.pay.PayClient;
import com.pelsarix.newwallpager.loginAndVip.pay.PayOrder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.vipState)
    TextView vipState;
    @BindView(R.id.vip1)
    RelativeLayout vip1;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.price1)
    TextView price1;
    @BindView(R.id.originalPrice1)
    TextView originalPrice1;
    @BindView(R.id.vip2)
    RelativeLayout vip2;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.price2)
    TextView price2;
    @BindView(R.id.originalPrice2)
    TextView originalPrice2;
    @BindView(R.id.vip3)
    RelativeLayout vip3;
    @BindView(R.id.name3)
    TextView name3;
    @BindView(R.id.price3)
    TextView price3;
    @BindView(R.id.originalPrice3)
    TextView originalPrice3;
    @BindView(R.id.payPrice)
    TextView payPrice;

    /**
     * Filled only by loadVipProducts and kept in use only when it holds three entries, which
     * bindProducts then reads.
     */
    private ArrayList<VipProduct> products;
    /**
     * One of forever, year or month. It is set to forever in initData and changed by card taps,
     * and it picks both the order name in startPayment and the duration in updateVipStatus.
     */
    private String selectedType;
    /**
     * Reset to 3 at every payment start, so each purchase allows one first update plus up to three
     * more, a second apart.
     */
    private int retryCount = 3;//支付成功后，更新会员状态失败时的重试次数

    //生成订单号
    private String generateOrderId() {
        // Returns null when nobody is signed in, and startPayment takes that as the cue to close
        // and ask for a new login.
        if (!BmobUser.isLogin()) return null;
        BmobUser user = BmobUser.getCurrentUser(BmobUser.class);
        // Current millisecond time joined to the username, e.g. time 1234 and user user1 give
        // 1234_user1.
        return System.currentTimeMillis() + "_" + user.getUsername();
    }

    //获取app包名
    private String getAppPackageName() {
        try {
            // Looks up the package info for this app's own package name and returns its
            // packageName. On any exception it logs and returns null, and that null goes into the
            // order unchanged.
            return App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //计算会员到期时间，-1 表示永久
    private long getVipDeadline(int days) {
        // -1 passes straight through as the permanent marker, which isVip in VipHelper also reads
        // as never expiring.
        if (days == -1) {
            return -1;
        } else {
            // Days are widened to long before multiplying, so the product can't overflow int; 365
            // days adds 31,536,000,000 ms to the current time.
            return new Date().getTime() + (long) days * 24 * 60 * 60 * 1000;
        }
    }

    //加载vip商品信息
    private void loadVipProducts() {
        // The spinner stays up until the query callback runs, and that callback dismisses it on
        // every path.
        showLoading("请稍后...");
        // Reads every row of the vipProducts table as raw JSON rather than as typed objects.
        BmobQuery<JSONArray> query = new BmobQuery<>("vipProducts");
        query.findObjectsByTable(new QueryListener<JSONArray>() {
            @Override
            public void done(JSONArray array, BmobException e) {
                dismissLoading();
                // Exactly three rows are needed, one per card. An error, a null array or any other
                // count falls through to the error dialog.
                if (e == null && array != null && array.length() == 3) {
                    Gson gson = new Gson();
                    products = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject object = array.getJSONObject(i);
                            // Each row is turned back into its string form so that Gson can map it
                            // onto VipProduct.
                            VipProduct product = gson.fromJson(String.valueOf(object), VipProduct.class);
                            products.add(product);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // Stops at the first unreadable row, so the list holds fewer than
                            // three and the size check sends it to the error dialog.
                            break;
                        }
                    }
                    if (products.size() == 3) {
                        bindProducts();
                        return;
                    }
                }
                // Reached on a query error, a wrong row count or a parse failure.
                showLoadError();
            }
        });
    }

    //支付成功之后，更新会员状态到服务端
    private void updateVipStatus() {
        // Maps the plan to a duration: forever gives -1 (permanent), year gives 365 days and month
        // gives 30.
        int days = 0;
        if (selectedType.equals("forever")) {
            days = -1;
        } else if (selectedType.equals("year")) {
            days = 365;
        } else if (selectedType.equals("month")) {
            days = 30;
        }

        BmobUser user = BmobUser.getCurrentUser(BmobUser.class);
        // Computed from the current time on every attempt, so each retry recomputes it. It is
        // final so the callback can pass this same value to saveTempVip.
        final long deadline = getVipDeadline(days);
        // Both values are set on the local user object first, and update then sends them to the
        // server.
        user.setValue("vipDeadline", deadline);
        user.setValue("vipType", selectedType);
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {//服务端更新会员状态成功
                    dismissLoading();
                    Toast.makeText(VipActivity.this, "会员开通成功", Toast.LENGTH_SHORT).show();
                    // Turns ads off at once instead of waiting for isVip to be checked again.
                    AdConfig.adEnabled = false;//暂停显示广告
                    // RESULT_OK tells the calling screen that the purchase went through.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Each failed update schedules one more full call of this method. Because
                    // startPayment resets retryCount to 3, there are at most four attempts in
                    // total.
                    if (retryCount > 0) {//重试更新用户会员状态
                        retryCount--;
                        // topBar serves only as a handle to post the retry on the UI thread after
                        // 1000 ms.
                        topBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateVipStatus();
                            }
                        }, 1000);
                    } else {//最终到服务端更新会员状态失败,
                        // 先把当前会员信息保存到本地
                        dismissLoading();
                        // Stores username, deadline and type in SharedPreferences. isVip then
                        // counts the user as a member, and restoreTempVip can push the record to
                        // the server later.
                        VipHelper.saveTempVip(BmobUser.getCurrentUser(BmobUser.class).getUsername(), deadline, selectedType);
                        // The same message as on server success, so the user sees the purchase as
                        // done in both cases.
                        Toast.makeText(VipActivity.this, "会员开通成功", Toast.LENGTH_SHORT).show();
                        AdConfig.adEnabled = false;
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }

    private void showLoadError() {
        // The dialog can't be cancelled, which leaves only two ways out: close the screen or try
        // again.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("会员数据加载失败")
                .setCancelable(false)
                .addAction("退出", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                        finish();
                    }
                })
                .addAction(0, "重试", 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                        // Retry reloads the products and also fetches the user's member status
                        // again.
                        loadVipProducts();
                        VipHelper.refreshVipStatus();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    //开始支付
    private void startPayment() {
        String orderId = generateOrderId();
        // An empty id means no signed-in user, so the screen closes before any order is built.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Strips the currency sign from the shown price and multiplies by 100, e.g. ¥30 becomes
        // 3000. It expects a whole number after the sign.
        int price = Integer.valueOf(payPrice.getText().toString().replace("¥", "")) * 100;
        PayOrder order = null;
        // The order title is the chosen card's name joined to the app name by a dash. The package
        // name and the return address are the same for all three plans.
        if (selectedType.equals("forever")) {
            order = new PayOrder(orderId, String.valueOf(price), name1.getText().toString() + "-" + getString(R.string.app_name), getAppPackageName(), "https://www.baidu.com/");
        } else if (selectedType.equals("year")) {
            order = new PayOrder(orderId, String.valueOf(price), name2.getText().toString() + "-" + getString(R.string.app_name), getAppPackageName(), "https://www.baidu.com/");
        } else if (selectedType.equals("month")) {
            order = new PayOrder(orderId, String.valueOf(price), name3.getText().toString() + "-" + getString(R.string.app_name), getAppPackageName(), "https://www.baidu.com/");
        }
        // order stays null only when selectedType matches none of the three plan names.
        if (order == null) {
            finish();
            Toast.makeText(this, "会员信息获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading("正在支付，请稍后...");
        // Restores the full retry budget, so failed updates from an earlier purchase don't shrink
        // this one's.
        retryCount = 3;
        // The merchant values and the order go to PayClient, and the outcome comes back through
        // PayCallback.
        PayClient.pay(this, "YOUR_WX_APP_ID", "YOUR_MCH_ID", "YOUR_API_KEY", order, new PayCallback() {
            @Override
            public void onResult(final int code, final String message) {
                // The result is moved to the UI thread before it touches views or starts
                // updateVipStatus.
                VipActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 means paid, and the spinner stays up while the server update
                        // runs. Any other code closes it and shows the message that PayClient
                        // returned.
                        if (code == 0) {//支付成功，最后到服务端更新会员状态
                            updateVipStatus();
                        } else {
                            dismissLoading();
                            showInfoToast(topBar, message);
                        }
                    }
                });
            }
        });
    }


    //绑定价格信息到页面
    private void bindProducts() {
        // Each product goes onto the card for its type, whatever its position in the list. A type
        // that matches none of the three leaves that card unchanged.
        for (int i = 0; i < products.size(); i++) {
            VipProduct product = products.get(i);
            if (product.getType().equals("forever")) {
                name1.setText(product.getName());
                // Prices are shown with a ¥ prefix, which startPayment and viewClick strip again
                // before parsing.
                price1.setText("¥" + product.getPrice());
                originalPrice1.setText("¥" + product.getOriginalPrice());
            } else if (product.getType().equals("year")) {
                name2.setText(product.getName());
                price2.setText("¥" + product.getPrice());
                originalPrice2.setText("¥" + product.getOriginalPrice());
            } else if (product.getType().equals("month")) {
                name3.setText(product.getName());
                price3.setText("¥" + product.getPrice());
                originalPrice3.setText("¥" + product.getOriginalPrice());
            }
        }
        // Copies the chosen card's price into payPrice, because products arrive after initData has
        // already picked a plan.
        if (selectedType.equals("forever")) {
            payPrice.setText(price1.getText());
        } else if (selectedType.equals("year")) {
            payPrice.setText(price2.getText());
        } else if (selectedType.equals("month")) {
            payPrice.setText(price3.getText());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_vipactivity;
    }

    @Override
    protected void initData() {
        topBar.setTitle("会员中心");
        // The left back button just closes the screen.
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The red right-hand button opens PrivacyActivity, passing 2 to its start method.
        Button button = topBar.addRightTextButton("购买须知", R.id.topbar_right_btn);
        button.setTextColor(Color.parseColor("#FF0000"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.start(VipActivity.this,2);
            }
        });

        // Expects a signed-in user, since the username is read straight off the current user.
        BmobUser user = BmobUser.getCurrentUser(BmobUser.class);
        username.setText(user.getUsername());
        // The forever card starts out selected, and bindProducts later copies its price into
        // payPrice.
        selectedType = "forever";
        vip1.setSelected(true);
        // setFlags replaces all paint flags with strike-through, so the three original prices are
        // drawn crossed out.
        originalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The label reflects the cached status. refreshVipStatus then fetches fresh user data, but
        // that only affects ads, not this label.
        if (VipHelper.isVip()) {
            vipState.setText("已开通会员");
        }
        VipHelper.refreshVipStatus();
        loadVipProducts();
    }

    /**
     * VipActivity_ViewBinding attaches this handler to the three plan cards and the submit button.
     */
    @OnClick({R.id.vip1, R.id.vip2, R.id.vip3, R.id.submit})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.submit: {
                // Members are turned away before any price parse or payment starts.
                if (VipHelper.isVip()) {
                    showErrorToast(topBar, "您已经是会员了");
                } else {
                    // A price of 0 blocks payment and is reported as a load failure.
                    if (Integer.valueOf(payPrice.getText().toString().replace("¥", "")) == 0) {
                        showInfoToast(topBar, "会员数据加载失败");
                    } else {
                        startPayment();
                    }
                }
                break;
            }
            // Each card case sets the plan type and copies its price into payPrice. It then
            // selects only its own card and paints its texts white, while the other two go black
            // with grey original prices.
            case R.id.vip1: {
                selectedType = "forever";
                payPrice.setText(price1.getText());
                vip1.setSelected(true);
                vip2.setSelected(false);
                vip3.setSelected(false);
                name1.setTextColor(getResources().getColor(R.color.white));
                price1.setTextColor(getResources().getColor(R.color.white));
                originalPrice1.setTextColor(getResources().getColor(R.color.white));
                name2.setTextColor(getResources().getColor(R.color.black));
                price2.setTextColor(getResources().getColor(R.color.black));
                originalPrice2.setTextColor(Color.parseColor("#9D9D9D"));
                name3.setTextColor(getResources().getColor(R.color.black));
                price3.setTextColor(getResources().getColor(R.color.black));
                originalPrice3.setTextColor(Color.parseColor("#9D9D9D"));
                break;
            }
            // Same pattern for the year plan on the second card.
            case R.id.vip2: {
                selectedType = "year";
                payPrice.setText(price2.getText());
                vip1.setSelected(false);
                vip2.setSelected(true);
                vip3.setSelected(false);
                name1.setTextColor(getResources().getColor(R.color.black));
                price1.setTextColor(getResources().getColor(R.color.black));
                originalPrice1.setTextColor(Color.parseColor("#9D9D9D"));
                name2.setTextColor(getResources().getColor(R.color.white));
                price2.setTextColor(getResources().getColor(R.color.white));
                originalPrice2.setTextColor(getResources().getColor(R.color.white));
                name3.setTextColor(getResources().getColor(R.color.black));
                price3.setTextColor(getResources().getColor(R.color.black));
                originalPrice3.setTextColor(Color.parseColor("#9D9D9D"));
                break;
            }
            // Same pattern for the month plan on the third card.
            case R.id.vip3: {
                selectedType = "month";
                payPrice.setText(price3.getText());
                vip1.setSelected(false);
                vip2.setSelected(false);
                vip3.setSelected(true);
                name1.setTextColor(getResources().getColor(R.color.black));
                price1.setTextColor(getResources().getColor(R.color.black));
                originalPrice1.setTextColor(Color.parseColor("#9D9D9D"));
                name2.setTextColor(getResources().getColor(R.color.black));
                price2.setTextColor(getResources().getColor(R.color.black));
                originalPrice2.setTextColor(Color.parseColor("#9D9D9D"));
                name3.setTextColor(getResources().getColor(R.color.white));
                price3.setTextColor(getResources().getColor(R.color.white));
                originalPrice3.setTextColor(getResources().getColor(R.color.white));
                break;
            }
        }
    }
}
