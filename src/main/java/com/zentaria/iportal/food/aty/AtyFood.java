/*
 * Hosts the food mall's tabbed screen: two fragments declared in the layout are toggled from a
 * bottom bar of four tabs, each an icon plus a label. onCreate must run initView before showHome,
 * because showHome uses the fragmentManager and the views that initView looks up. Only the home
 * and mine tabs react to clicks. Each switch shows one fragment, hides the other, and repaints all
 * four icons and labels so only the selected tab looks active. Showing home also asks the home
 * fragment to load its data.
 */
package com.zentaria.iportal.food.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportalandroid.R;

public class AtyFood extends AtyBase implements View.OnClickListener{
    /** The food mall's server, as ServerConfig's addresses: the fixed one, or the app's domain setting 35. */
    public static final String FOOD_MART_URL = AppPrefs.isUrlOfficial() ? "http://203.0.113.10/" : AppPrefs.getDomainValue("35");
    /**
     * Assigned at the end of initView; showHome and showMine use it to switch fragments.
     */
    private FragmentManager fragmentManager;
    private LinearLayout ll_home;
    private LinearLayout ll_shop;
    private LinearLayout ll_shoppping_cart;
    private LinearLayout ll_mine;

    private ImageView img_home;
    private ImageView img_shop;
    private ImageView img_shoppping_cart;
    private ImageView img_mine;

    private TextView tv_home;
    private TextView tv_shop;
    private TextView tv_shoppping_cart;
    private TextView tv_mine;

    /**
     * Both fragments live in the layout, so switching only hides and shows them and neither is
     * recreated on a switch.
     */
    private Fragment frg_food_home;
    private Fragment frg_food_mine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_food);
        initView();
        showHome();
    }

    private void initView() {
        // Looked up by id in the layout; showHome casts this one to FrgFoodHome, so the layout
        // must declare that class for frg_food_home.
        frg_food_home = getSupportFragmentManager().findFragmentById(R.id.frg_food_home);
        frg_food_mine = getSupportFragmentManager().findFragmentById(R.id.frg_food_mine);

        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_shop = (LinearLayout) findViewById(R.id.ll_shop);
        ll_shoppping_cart = (LinearLayout) findViewById(R.id.ll_shoppping_cart);
        ll_mine = (LinearLayout) findViewById(R.id.ll_mine);

        img_home = (ImageView) findViewById(R.id.img_home);
        img_shop = (ImageView) findViewById(R.id.img_shop);
        img_shoppping_cart = (ImageView) findViewById(R.id.img_shoppping_cart);
        img_mine = (ImageView) findViewById(R.id.img_mine);

        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_shoppping_cart = (TextView) findViewById(R.id.tv_shoppping_cart);
        tv_mine = (TextView) findViewById(R.id.tv_mine);

        // The shop and cart tabs get listeners too, but onClick has no case for them, so tapping
        // them does nothing.
        ll_home.setOnClickListener(this);
        ll_shop.setOnClickListener(this);
        ll_shoppping_cart.setOnClickListener(this);
        ll_mine.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Runs at startup and on every tap of the home tab, so FrgFoodHome.loadData is called each
     * time, even when home is already showing.
     */
    private void showHome() {
        fragmentManager.beginTransaction().show(frg_food_home).hide(frg_food_mine).commit();
        // Home gets its pressed icon and the food_main label color; the other three tabs revert to
        // normal icons and gray labels.
        img_home.setImageDrawable(getResources().getDrawable(R.drawable.food_home_pressed));
        img_shop.setImageDrawable(getResources().getDrawable(R.drawable.food_shop));
        img_shoppping_cart.setImageDrawable(getResources().getDrawable(R.drawable.food_shopping_cart));
        img_mine.setImageDrawable(getResources().getDrawable(R.drawable.food_mine));
        tv_home.setTextColor(getResources().getColor(R.color.food_main));
        tv_shop.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
        tv_shoppping_cart.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
        tv_mine.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
        ((FrgFoodHome)frg_food_home).loadData();
    }

    private void showMine() {
        // Mirrors showHome with the mine tab highlighted instead, except that it triggers no data
        // load.
        fragmentManager.beginTransaction().show(frg_food_mine).hide(frg_food_home).commit();
        img_home.setImageDrawable(getResources().getDrawable(R.drawable.food_home));
        img_shop.setImageDrawable(getResources().getDrawable(R.drawable.food_shop));
        img_shoppping_cart.setImageDrawable(getResources().getDrawable(R.drawable.food_shopping_cart));
        img_mine.setImageDrawable(getResources().getDrawable(R.drawable.food_mine_pressed));
        tv_home.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
        tv_shop.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
        tv_shoppping_cart.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
        tv_mine.setTextColor(getResources().getColor(R.color.food_main));
    }

    @Override
    public void onClick(View v) {
        // Matches the id of the clicked tab layout; any other id falls to default and is ignored.
        switch (v.getId()) {
            case R.id.ll_home:
                showHome();
                break;
            case R.id.ll_mine:
                showMine();
                break;
            default:
                break;
        }
    }
}
