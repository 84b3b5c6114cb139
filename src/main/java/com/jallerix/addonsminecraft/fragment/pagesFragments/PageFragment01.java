/*
 * Shows the maps returned by FavManager.loadAddonCreatedJSON in a staggered-grid RecyclerView and
 * narrows them as the user searches. The view hierarchy is inflated once and cached in rootView.
 * onViewCreated then builds the layout manager, fetches the repository and loads the maps;
 * showMaps keeps them in allMaps and installs a MinecraftFavAdapter whose item clicks open
 * DetailFavFragment. Search text is copied from a MainFragment edit field into tvSearch, and each
 * change to tvSearch either filters allMaps by name or description or, when the text is empty,
 * rebuilds the full list.
 */
package com.jallerix.addonsminecraft.fragment.pagesFragments;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.jallerix.addonsminecraft.adapter.MinecraftFavAdapter;
import com.jallerix.addonsminecraft.callback.CustomCallBack;
import com.jallerix.addonsminecraft.fragment.DetailFavFragment;
import com.jallerix.addonsminecraft.fragment.MainFragment;
import com.jallerix.addonsminecraft.jsonInternal.FavManager;
import com.jallerix.addonsminecraft.jsonInternal.FavMap;
import com.jallerix.addonsminecraft.jsonOnline.MapsRepository;
import com.jallerix.addonsminecraft.jsonOnline.MapsRepositoryImpl;
import com.jallerix.addonsminecraft.utils.androidCompControl.HideSoftKeyboard;
import com.jallerix.addonsminecraft.utils.notifications.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;

public class PageFragment01 extends Fragment {

    /**
     * These fields point to the views of this instance's view hierarchy.
     */
    public TextView              tvSearch;
    public ListView              lvMenuCategorias;

    /**
     * Latest text copied from MainFragment's search field. filterSearch is given this value rather
     * than tvSearch's text, so the two match only because the watcher in onCreateView writes
     * strSearch before setting tvSearch.
     */
    private               String strSearch;

    /**
     * Filled by ButterKnife.bind in injectView through the generated view binder, so it stays null
     * until onCreateView has inflated rootView.
     */
    @Bind(R.id.rv_fragment02) RecyclerView rvMain;

    /**
     * Replaced on every showMaps call; filterSearch and the item click listener both act on
     * whichever instance is current.
     */
    MinecraftFavAdapter adapter;
    public  LinearLayout                                     llTags;
    
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Resource flag read once in onCreateView; detectScreenOri uses it to choose one or two spans.
     */
    private       boolean isLand;
    /**
     * True whenever the grid has two spans and false with one.
     */
    private       boolean isListView = false;
    /**
     * Created anew by each configureRvMain call; onConfigurationChanged only changes its span
     * count, so configureRvMain must have run before a configuration change arrives.
     */
    StaggeredGridLayoutManager layoutManager;
    View                rootView;
    MapsRepository      repository;
    ArrayAdapter<String> adapterTags;
    CustomCallBack customCallBack;
    MainFragment   mainFragment;
    HideSoftKeyboard hideSoftKeyboard;
    Toast            toast;
    /**
     * Full unfiltered set from the last loadMaps, keyed by map id; filterSearch always starts from
     * this map, never from what the adapter currently shows.
     */
    Map<Integer, FavMap> allMaps;
    /**
     * Reset to an empty list by every showMaps call and read by loadTags.
     */
    List<String> tagsDiferentes;

    /**
     * Arguments travel in a Bundle so they survive the system recreating the fragment through the
     * empty constructor.
     */
    public static PageFragment01 newInstance(String param1, String param2) {
        PageFragment01 fragment = new PageFragment01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PageFragment01() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated hierarchy is kept in a field, so when the view is created again, such as on
        // return from the back stack, the same views and listeners are reused instead of being
        // attached a second time.
        if(rootView == null){

            rootView = inflater.inflate(R.layout.fragement_page01, container, false);
            // Must follow the inflate, since binding looks up rv_fragment02 inside rootView.
            injectView();
            setHasOptionsMenu(true);

            // A fresh MainFragment instance is used here; its search controls are wired only when
            // etSerach is non-null, otherwise just a Crashlytics log entry is written.
            mainFragment = new MainFragment();
            hideSoftKeyboard = new HideSoftKeyboard(getActivity(), rootView);
            toast = new Toast(getActivity(), getContext());

            tvSearch = (TextView) rootView.findViewById(R.id.tv_search_page);
            lvMenuCategorias       = (ListView) rootView.findViewById(R.id.lv_menu_tags);
            llTags       = (LinearLayout) rootView.findViewById(R.id.ll_tags);

            isLand = getContext().getResources().getBoolean(R.bool.isLand);

            if(mainFragment.etSerach != null){
                mainFragment.etSerach.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        try {
                            // Copying into tvSearch fires tvSearch's own watcher below, which does
                            // the actual filtering or reloading.
                            strSearch = mainFragment.etSerach.getText().toString();
                            tvSearch.setText(strSearch);

                        }catch (Exception e){
                            Crashlytics.log(1, "SEARCH ERROR", "PageFragment01");
                            Crashlytics.logException(e);
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                //*** Evento que se acciona cuando se le da enter al etSearch o muestra teclado ***
                mainFragment.etSerach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the Done action hides the keyboard, but returning true marks every
                        // editor action as handled.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            hideSoftKeyboard.hideKey();
                        }
                        return true;
                    }
                });

                //*** Evento que se acciona cuando se le da click al imagenBoton search ***
                mainFragment.iBtnSearchClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the field fires the watcher above with empty text, which
                        // empties tvSearch and so reloads the full list.
                        mainFragment.etSerach.setText("");
                        hideSoftKeyboard.hideKey();
                    }
                });
            }else {
                Crashlytics.log(1, "SEARCH ERROR", "PageFragment01");
            }

            //Captar cambio en el tv_search, para saber si el usuario agregó tags
            tvSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Checks the text before the change: when it was empty, the full list is
                    // rebuilt before the first filtering step.
                    if(tvSearch.getText().toString().length() == 0){
                        configureRvMain();
                        configRepository();
                        loadMaps();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Only acts while the first tab is selected. Typing "sk" gives tvSearch "sk",
                    // so filterSearch runs with strSearch "sk"; deleting back to "" rebuilds the
                    // full list instead.
                    if (mainFragment.tabLayout.getSelectedTabPosition() == 0) {
                        if(tvSearch.getText().toString().length() != 0){
                            filterSearch(adapter, strSearch);
                        }else {
                            configureRvMain();
                            configRepository();
                            loadMaps();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // When the change left the text empty, the list is rebuilt from a fresh load.
                    if(tvSearch.getText().toString().length() == 0){
                        configureRvMain();
                        configRepository();
                        loadMaps();
                    }

                }
             });

            lvMenuCategorias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                    if (mainFragment.tabLayout.getSelectedTabPosition() == 0) {
                    }
                }
            });


        }

        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on every view creation, including when the cached rootView is reused, so the list
        // is rebuilt from a fresh load and any filter is dropped.
        configureRvMain();
        configRepository();
        loadMaps();
    }

    @Override
    public void onResume(){
        super.onResume();

    }

    private void injectView(){
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape gets two spans and portrait one; any other orientation value leaves the
        // manager unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager.setSpanCount(2);
            isListView = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setSpanCount(1);
            isListView = false;
        }

    }

    private void detectScreenOri() {
        // isLand reflects the configuration at inflation time, not any later rotation.
        if (isLand){
            layoutManager.setSpanCount(2);
            isListView = true;
        }else if (!isLand){
            layoutManager.setSpanCount(1);
            isListView = false;
        }
    }

    private void configureRvMain() {
        // Overwritten by detectScreenOri right after, which sets it from the span choice.
        isListView = true;
        // One vertical span, replacing any earlier manager, then two spans in landscape.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvMain.setLayoutManager(layoutManager);
        detectScreenOri();
    }

    private void configRepository() {
        repository = MapsRepositoryImpl.getInstance(getContext());
    }

    private void loadMaps() {
        // A new FavManager is made on each call and its result goes straight to showMaps.
        FavManager adMan = new FavManager(getActivity(), getContext());
        showMaps(adMan.loadAddonCreatedJSON());
    }

    private void showMaps(Map<Integer, FavMap> maps) { //al mandar mostrar todos los mapas desde el main adapter
        // allMaps holds the same map object that the adapter is built from.
        allMaps = maps;
        tagsDiferentes = new ArrayList<>();
        adapter = new MinecraftFavAdapter(getContext(), maps);
        rvMain.setAdapter(adapter);
        rvMain.setItemViewCacheSize(5);
        // Must run after the adapter is created, because the listener is attached to this new
        // instance.
        setOnItemClickListener();

    }

    private void setOnItemClickListener() {
        MinecraftFavAdapter.OnItemClickListener onItemClickListener = new MinecraftFavAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // The adapter's item id is narrowed to int and handed to the detail screen as the
                // "id_map" argument.
                int id = (int) adapter.getItemId(position);

                hideSoftKeyboard.hideKey();

                // Shared-element and explode transitions exist only from Lollipop on, so older
                // devices get a plain replacement.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setSharedElementReturnTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.shared_image_view));
                    setExitTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.explode));
                }

                // The clicked item's image is the shared element, matched by the transition name
                // "shared_image_v".
                ImageView imageView = (ImageView) v.findViewById(R.id.image);

                DetailFavFragment detailFavFragment = new DetailFavFragment();

                Bundle bundle = new Bundle();
                bundle.putInt("id_map", id);
                detailFavFragment.setArguments(bundle);

                /** LLamando actividad con fragment **/
                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    detailFavFragment.setSharedElementEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.shared_image_view));
                    detailFavFragment.setEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.explode));
                }

                // Replaces the whole activity content area; addToBackStack lets Back return here,
                // where the cached rootView is reused.
                transaction.replace(android.R.id.content, detailFavFragment);
                transaction.addToBackStack(null);
                transaction.addSharedElement(imageView, "shared_image_v");
                transaction.commit();
            }
        };
        adapter.setOnItemClickListener(onItemClickListener);
    }

    private void loadTags() {
        if(tagsDiferentes.size() > 0) {
            // Copies the list into an array and drops the first element equal to "maps" via
            // ArrayUtils.removeElement.
            String[] arrayCategories = ArrayUtils.removeElement(tagsDiferentes.toArray(new String[tagsDiferentes.size()]), "maps");
            Arrays.asList(arrayCategories);

            if (getContext() != null) {
            }
        }
    }

    //Filtra los mapas cuyo nombre o descripción contienen el texto buscado
    private void filterSearch(MinecraftFavAdapter ad, final String strSearch) {
        // Search text and map fields are both lower-cased, so matching ignores case: "Sky" matches
        // a name "SkyBlock Island" as "sky" is contained in "skyblock island".
        String tagSeleccionado = strSearch != null ? strSearch.toLowerCase() : null;
        // Matches keep their original ids as keys; the result is handed to the adapter's
        // actualizar in place of the current contents.
        HashMap<Integer, FavMap> listaMapasPorTagNameYDesc = new HashMap<>();

        Set<Map.Entry<Integer, FavMap>> entradas = allMaps.entrySet();

        Iterator<Map.Entry<Integer, FavMap>> it = entradas.iterator();

        while (it.hasNext()){

            Map.Entry<Integer, FavMap> entrada= it.next();

            String namesDelMapa = entrada.getValue().getName().toLowerCase();
            String descDelMapa = entrada.getValue().getDescription().toLowerCase();

            if(namesDelMapa.contains(tagSeleccionado) || descDelMapa.contains(tagSeleccionado)){
                listaMapasPorTagNameYDesc.put(entrada.getKey(), entrada.getValue());
            }

        }
        ad.actualizar(listaMapasPorTagNameYDesc);
        }


    //Esconde los resultados de las tags con una animacion
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void hideTags() {

            // Slide-up animation whose duration comes from the anim_duration_long resource; the
            // list is then set to GONE and loadTags runs.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
            animation.setDuration(getContext().getResources().getInteger(R.integer.anim_duration_long));
            lvMenuCategorias.setAnimation(animation);
            lvMenuCategorias.animate();
            animation.start();
            lvMenuCategorias.setVisibility(View.GONE);

            loadTags();
    }

}
