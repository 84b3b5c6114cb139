/*
 * Shows a list of addons in a RecyclerView and lets the user filter it, rate the app or open an
 * addon's details. onCreateView inflates the layout and wires the listeners once, and
 * onViewCreated sets the layout manager, takes the shared repository and loads the addons. Addons
 * come either from the repository's stored maps or from an asynchronous request answered through
 * onMapsLoadSuccess or onMapsLoadError. Text typed in the MainFragment's search field is copied
 * into tvSearch, whose watcher filters allAddons or reloads the full list. A tap on an item opens
 * DetailAddonFragment with shared-element transitions, unless the rating screen has to be shown
 * first.
 */
package com.jallerix.addonsminecraft.fragment.pagesFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.transition.TransitionInflater;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.adapter.MinecraftAddonsAdapter;
import com.jallerix.addonsminecraft.callback.CustomCallBack;
import com.jallerix.addonsminecraft.fragment.DetailAddonFragment;
import com.jallerix.addonsminecraft.fragment.MainFragment;
import com.jallerix.addonsminecraft.jsonOnlineAddon.AddonsRepository;
import com.jallerix.addonsminecraft.jsonOnlineAddon.AddonsRepositoryImpl;
import com.jallerix.addonsminecraft.jsonOnlineAddon.MinecraftAddons;
import com.jallerix.addonsminecraft.kissrater.KissRateActivity;
import com.jallerix.addonsminecraft.utils.androidCompControl.HideSoftKeyboard;
import com.jallerix.addonsminecraft.utils.customComponents.TextViewPlus;
import com.jallerix.addonsminecraft.utils.notifications.Toast;
import com.jallerix.addonsminecraft.utils.shadesPreferences.ShadesPreferencesControl;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class PageFragment03 extends Fragment implements AddonsRepository.Callback {

    /**
     * Keys for the two arguments that newInstance stores and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    List<String> tagsDiferentes;
    /**
     * The map last passed to showAddons, after its limit entries are removed; filterSearch
     * searches this map rather than the adapter's current contents.
     */
    Map<Integer, MinecraftAddons> allAddons;
    /**
     * Each instance keeps its own, from the view it inflated.
     */
    public ListView lvMenuCategorias;
    ArrayAdapter<String> adapterTags;
    private String mParam1;
    private String mParam2;
    @Bind(R.id.rv_fragment02)
    RecyclerView rvMain;
    StaggeredGridLayoutManager layoutManager;
    @Bind(R.id.tv_hour_update)
    TextViewPlus tvHour;
    View rootView;
    Toast toast;
    /**
     * True while two columns are shown (landscape), false for one column (portrait).
     */
    private boolean isListView = false;
    public TextView tvSearch;
    public LinearLayout llTags;
    CustomCallBack customCallBack;
    MinecraftAddonsAdapter adapter;
    AddonsRepository repository;
    /**
     * Read from the isLand boolean resource, so its value depends on the resource set chosen for
     * the screen; detectScreenOri picks the column count from it.
     */
    private boolean isLand;
    HideSoftKeyboard hideSoftKeyboard;
    ShadesPreferencesControl shadesPreferencesControl;
    MainFragment mainFragment;

    /**
     * Packs both strings into the argument bundle, so they are still there when onCreate runs on
     * this instance.
     */
    public static PageFragment03 newInstance(String param1, String param2) {
        PageFragment03 fragment = new PageFragment03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PageFragment03() {
    }

    /**
     * The last text read from the search field; filterSearch matches against this rather than the
     * tvSearch text passed to the watcher.
     */
    private String strSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private void showKissRate() {
        Intent intent = new Intent(getActivity(), KissRateActivity.class);
        // Request code 999 identifies the rating screen's result.
        startActivityForResult(intent, 999);
    }

    /**
     * When no time is stored (0), this saves the current time and returns false. Otherwise it
     * returns true while less than 432000000 ms have passed since that time. For example, with
     * time T stored, a call at T plus three days (259200000 ms) returns true, and a call at T plus
     * six days returns false. This method writes the time only when none is stored.
     */
    public boolean alreadyRatedToday() {

        boolean alreadyRatedToday = false;

        long lastDay = getActivity().getSharedPreferences("KissRate", Context.MODE_PRIVATE)
                .getLong("KissRate", 0);

        if (lastDay == 0) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("KissRate", Context.MODE_PRIVATE);
            sharedPreferences.edit().putLong("KissRate", System.currentTimeMillis()).apply();
        } else {
            Date lastDayDate = new Date(lastDay);
            Date today = new Date();

            // Rating prompt is suppressed for five days after the first recorded time
            if (today.getTime() - lastDayDate.getTime() < 432000000) {
                alreadyRatedToday = true;
            }
        }
        return alreadyRatedToday;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // The inflated view is kept, so inflating, binding and listener setup happen only on the
        // first call; later calls return the same view.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragement_page03, container, false);
            // Binding has to come before addHour, which writes into the bound tvHour.
            injectView();
            addHour();
            shadesPreferencesControl = new ShadesPreferencesControl(getContext());

            mainFragment = new MainFragment();

            // The helper is given rootView, and both search callbacks and the item clicks use it
            // to close the keyboard.
            hideSoftKeyboard = new HideSoftKeyboard(getActivity(), rootView);
            toast = new Toast(getActivity(), getContext());
            tvSearch = (TextView) rootView.findViewById(R.id.tv_search_page);
            lvMenuCategorias = (ListView) rootView.findViewById(R.id.lv_menu_tags);
            llTags = (LinearLayout) rootView.findViewById(R.id.ll_tags);

            isLand = getContext().getResources().getBoolean(R.bool.isLand);

            // Listeners go on the search field only when the MainFragment instance created above
            // exposes one; otherwise only a log entry is written.
            if (mainFragment.etSerach != null) {

                mainFragment.etSerach.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {

                            // Setting tvSearch here fires tvSearch's own watcher below, which does
                            // the actual filtering.
                            strSearch = mainFragment.etSerach.getText().toString();
                            tvSearch.setText(strSearch);

                        } catch (Exception e) {

                            Crashlytics.log(1, "SEARCH ERROR", "PageFragment03");
                            Crashlytics.logException(e);

                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                mainFragment.etSerach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        // The keyboard is closed only for the Done action, but true is returned
                        // for every action, so each one counts as handled.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {

                            hideSoftKeyboard.hideKey();
                        }
                        return true;
                    }

                });

            } else {

                Crashlytics.log(1, "SEARCH ERROR", "PageFragment03");
            }

            // Clearing the search text rebuilds the layout manager and reloads the full list; any
            // other text filters the list, but only while the third tab (index 2) is selected.
            tvSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    // This check sees the text before the change, so typing the first character
                    // into an empty field also reloads, and the filter in onTextChanged then runs
                    // on the new text.
                    if (tvSearch.getText().toString().length() == 0) {

                        configureRvMain();
                        configRepository();
                        loadAddons();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (mainFragment.tabLayout.getSelectedTabPosition() == 2) {

                        if (tvSearch.getText().toString().length() != 0) {

                            // The filter uses strSearch, the text copied from the search field,
                            // not the CharSequence passed to this callback.
                            filterSearch(adapter, strSearch);
                        } else {

                            configureRvMain();
                            configRepository();
                            loadAddons();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (tvSearch.getText().toString().length() == 0) {

                        configureRvMain();
                        configRepository();
                        loadAddons();
                    }
                }
            });

            lvMenuCategorias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Choosing a tag hides the tag list only while the third tab (index 2) is
                    // selected.
                    if (mainFragment.tabLayout.getSelectedTabPosition() == 2) {

                        hideTags();
                    }
                }
            });
        }
        return rootView;
    }



    /**
     * This runs each time the view is created, so the list is rebuilt and reloaded even when
     * onCreateView returned the kept view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        configureRvMain();
        configRepository();
        loadAddons();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    private void addHour() {
        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();

        // %k gives the hour from 0 to 23, padded with a space, so 9:41 becomes " 9:00" and 17:05
        // becomes "17:00".
        String first_hour = today.format("%k");
        String hour = first_hour + ":00";

        tvHour.setText(getString(R.string.tv_update) + " " + hour);
    }


    private void injectView() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // layoutManager must already exist; configureRvMain creates it in onViewCreated.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            layoutManager.setSpanCount(2);
            isListView = true;

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            layoutManager.setSpanCount(1);
            isListView = false;
        }
    }

    /**
     * Sets two columns when the isLand resource is true and one column otherwise; the else-if
     * branch is reached exactly when isLand is false.
     */
    private void detectScreenOri() {

        if (isLand) {

            layoutManager.setSpanCount(2);
            isListView = true;

        } else if (!isLand) {

            layoutManager.setSpanCount(1);
            isListView = false;
        }
    }

    private void configureRvMain() {

        // A new single-column manager replaces the old one on every reload, then takes two columns
        // in landscape.
        isListView = true;
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvMain.setLayoutManager(layoutManager);
        detectScreenOri();
    }

    private void configRepository() {
        // The repository is one shared instance, so maps loaded by one screen are found by hasMaps
        // on the next load.
        repository = AddonsRepositoryImpl.getInstance(getContext());
    }


    private void loadAddons() {

        // When the repository already holds maps, they are shown at once; otherwise the request
        // returns through onMapsLoadSuccess or onMapsLoadError on this fragment.
        if (repository.hasMaps()) {

            showAddons(repository.getMaps());
        } else {

            repository.requestMaps(this);
        }
    }


    @Override
    public void onMapsLoadSuccess(Map<Integer, MinecraftAddons> maps) {
        showAddons(maps);
    }

    @Override
    public void onMapsLoadError(String error) {
        // The callback can arrive after the fragment is detached, when there is no one to tell.
        if (getContext() != null) {
            toast.addToast(getString(R.string.no_connection));
        }
    }

    private void showAddons(Map<Integer, MinecraftAddons> maps) {

        // allAddons is the same map object that the adapter receives below, so the removals in the
        // loop affect both.
        allAddons = maps;
        Collection<MinecraftAddons> objetos = maps.values();
        Iterator<MinecraftAddons> it = objetos.iterator();
        // Entries carrying a download limit are stored as a setting and removed from the list
        while (it.hasNext()) {
            MinecraftAddons mapa = it.next();
            int intAddon = mapa.getAddons();
            if (intAddon != 0) {
                // Removing through the values() iterator deletes the entry from the map itself.
                // For example, a 10-entry map with one entry whose getAddons() is 20 stores 20
                // under DescargasMax and leaves 9 entries. With several such entries, the last one
                // visited overwrites the setting.
                int intCont = intAddon;
                shadesPreferencesControl.ShadesWrite("DescargasPermitidas", "DescargasMax", intCont);
                it.remove();
            }
        }

        adapter = new MinecraftAddonsAdapter(getContext(), maps);
        rvMain.setAdapter(adapter);
        // Up to 5 off-screen item views are kept ready, so they are not bound again when scrolled
        // back.
        rvMain.setItemViewCacheSize(5);
        setOnItemClickListener();
    }

    private void setOnItemClickListener() {

        MinecraftAddonsAdapter.OnItemClickListener onItemClickListener = new MinecraftAddonsAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(final View v, int position) {

                // The adapter's long item id is narrowed to int and sent to the detail screen as
                // id_map.
                int id = (int) adapter.getItemId(position);
                int viewType = adapter.getItemViewType(position);

                hideSoftKeyboard.hideKey();

                // Items 0 to 4 never trigger the rating screen. From item 5 on, it is shown unless
                // alreadyRatedToday returns true. For example, the first tap on item 7 with no
                // time stored saves the time and opens the rating screen, and a second tap within
                // five days opens the detail view.
                if (position >= 5 && !alreadyRatedToday()) {

                    showKissRate();
                } else {

                    // Only items of view type 0 open details; a tap on any other type only closes
                    // the keyboard.
                    if (viewType == 0) {

                        // Transitions exist only from Lollipop on; on older versions the fragment
                        // swap happens without them.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            setSharedElementReturnTransition(TransitionInflater.from(getActivity()).
                                    inflateTransition(R.transition.shared_image_view));
                            setExitTransition(TransitionInflater.from(getActivity())
                                    .inflateTransition(android.R.transition.explode));
                        }

                        ImageView imageView = (ImageView) v.findViewById(R.id.image);
                        DetailAddonFragment detailAddonFragment = new DetailAddonFragment();

                        Bundle bundle = new Bundle();
                        bundle.putInt("id_map", id);
                        detailAddonFragment.setArguments(bundle);

                        FragmentTransaction transaction = getFragmentManager().beginTransaction();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            detailAddonFragment.setSharedElementEnterTransition(TransitionInflater.from(getActivity())
                                    .inflateTransition(R.transition.shared_image_view));
                            detailAddonFragment.setEnterTransition(TransitionInflater.from(getActivity())
                                    .inflateTransition(android.R.transition.explode));
                        }

                        // The detail fragment replaces the whole activity content, and the
                        // back-stack entry lets Back return to this list.
                        transaction.replace(android.R.id.content, detailAddonFragment);
                        transaction.addToBackStack(null);

                        // The tapped item's image is paired with the transition name
                        // shared_image_v for the shared-element animation.
                        transaction.addSharedElement(imageView, "shared_image_v");
                        transaction.commit();
                    }
                }
            }
        };
        adapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Keeps the entries of allAddons, with their keys, whose lowercased name or description
     * contains the lowercased search text, and passes the result to adapter.actualizar. For
     * example, searching "Zombie" matches an addon named "Zombie Horse" or one whose description
     * mentions "zombies". An empty search string matches every entry.
     */
    private void filterSearch(MinecraftAddonsAdapter ad, String strSearch) {

        String tagSeleccionado = strSearch == null ? null : strSearch.toLowerCase();

        HashMap<Integer, MinecraftAddons> listaMapasPorTagNameYDesc = new HashMap<Integer, MinecraftAddons>();

        Set<Map.Entry<Integer, MinecraftAddons>> entradas = allAddons.entrySet();
        Iterator<Map.Entry<Integer, MinecraftAddons>> it = entradas.iterator();

        while (it.hasNext()) {
            Map.Entry<Integer, MinecraftAddons> entrada = it.next();

            String namesDelMapa = entrada.getValue().getName().toLowerCase();

            String descDelMapa = entrada.getValue().getDescription().toLowerCase();

            if (namesDelMapa.contains(tagSeleccionado) || descDelMapa.contains(tagSeleccionado)) {

                listaMapasPorTagNameYDesc.put(entrada.getKey(), entrada.getValue());

            }
        }

        ad.actualizar(listaMapasPorTagNameYDesc);
    }

    /**
     * Lowercases each element in place through the list iterator, so the list has to support set.
     */
    public static void replace(List<String> strings) {

        ListIterator<String> iterator = strings.listIterator();

        while (iterator.hasNext()) {

            iterator.set(iterator.next().toLowerCase());
        }
    }

    /**
     * From Lollipop on, the tag list gets the slide_up animation with the long duration before it
     * is set to GONE; on older versions it is hidden at once.
     */
    private void hideTags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
            animation.setDuration(getContext().getResources().getInteger(R.integer.anim_duration_long));
            lvMenuCategorias.setAnimation(animation);
            lvMenuCategorias.animate();
            animation.start();
            lvMenuCategorias.setVisibility(View.GONE);

        } else {

            lvMenuCategorias.setVisibility(View.GONE);
        }
    }

}
