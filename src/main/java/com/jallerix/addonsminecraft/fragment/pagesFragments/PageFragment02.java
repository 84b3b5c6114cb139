/*
 * Shows the category page of the map list: a RecyclerView of maps from MapsRepository, a menu of
 * distinct tags, and a search filter. onViewCreated builds the grid, gets the repository and loads
 * maps, either at once from what the repository holds or later through onMapsLoadSuccess. showMaps
 * then fills allMaps, the tag menu and a new adapter. Text typed in MainFragment.etSerach is
 * copied into tvSearch, whose watcher filters allMaps by tag, name and description, or reloads
 * everything when the box is emptied. Picking a menu tag filters by that tag, and tapping a map
 * opens DetailFragment unless the rating screen is shown first; both filters act only while
 * MainFragment's tab at position 1 is selected.
 */
package com.jallerix.addonsminecraft.fragment.pagesFragments;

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
import com.jallerix.addonsminecraft.adapter.CategoriasAdapter;
import com.jallerix.addonsminecraft.adapter.MinecraftMapsAdapter;
import com.jallerix.addonsminecraft.callback.CustomCallBack;
import com.jallerix.addonsminecraft.fragment.DetailFragment;
import com.jallerix.addonsminecraft.fragment.MainFragment;
import com.jallerix.addonsminecraft.jsonOnline.MapsRepository;
import com.jallerix.addonsminecraft.jsonOnline.MapsRepositoryImpl;
import com.jallerix.addonsminecraft.jsonOnline.MinecraftMap;
import com.jallerix.addonsminecraft.kissrater.KissRateActivity;
import com.jallerix.addonsminecraft.utils.androidCompControl.HideSoftKeyboard;
import com.jallerix.addonsminecraft.utils.customComponents.TextViewPlus;
import com.jallerix.addonsminecraft.utils.notifications.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;

/**
 * PAGINA II = CATEGORIAS
 */

public class PageFragment02 extends Fragment implements MapsRepository.Callback

{
    /**
     * Each instance keeps these, and they point at the views of its own view hierarchy.
     */
    private static final String ARG_PARAM1 ="param1";
    private static final String ARG_PARAM2 ="param2";
    public ListView lvMenuCategorias;
    public LinearLayout llTags;
    public TextView tvSearch;
    /**
     * ButterKnife binds these in injectView, so both stay null until onCreateView has run it.
     */
    @Bind(R.id.rv_fragment02) RecyclerView rvMain;
    @Bind(R.id.tv_hour_update) TextViewPlus tvHour;
    /**
     * A new adapter is made on each showMaps call, and the filters push their results into it with
     * actualizar.
     */
    MinecraftMapsAdapter adapter;
    MapsRepository repository;
    StaggeredGridLayoutManager layoutManager;
    HideSoftKeyboard hideSoftKeyboard;
    Toast toast;
    MainFragment mainFragment;

    View rootView;
    /**
     * The full, unfiltered result from the repository; both filters read from it, so they need
     * showMaps to have run first.
     */
    Map<Integer,MinecraftMap> allMaps;
    /**
     * Holds distinct tags in first-seen order, with "maps" removed by loadTags.
     */
    List<String> tagsDiferentes;
    ArrayAdapter<String> adapterTags;

    private String mParam1;
    private String mParam2;
    /**
     * Holds the last query copied from MainFragment.etSerach, which filterSearch matches against.
     */
    private String strSearch;

    /**
     * Read from R.bool.isLand when the view is first built; detectScreenOri turns it into a column
     * count.
     */
    private boolean isLand;
    CustomCallBack customCallBack;
    private boolean isListView=false;

    /**
     * The two strings travel in the arguments Bundle, which the framework keeps when it recreates
     * the fragment, and onCreate reads them back.
     */
    public static PageFragment02 newInstance(String param1, String param2)
    {
        PageFragment02 fragment = new PageFragment02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built without newInstance.
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {

        // The inflated view is kept in rootView, so only the first call inflates and attaches
        // listeners; later calls hand back the same view.
        if (rootView == null)
        {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragement_page02, container, false);
            // Binding must come before addHour, which writes into the bound tvHour.
            injectView();
            addHour();
            mainFragment=new MainFragment();
            hideSoftKeyboard=new HideSoftKeyboard(getActivity(),rootView);
            toast=new Toast(getActivity(),getContext());

            tvSearch=(TextView)rootView.findViewById(R.id.tv_search_page);
            lvMenuCategorias=(ListView)rootView.findViewById(R.id.lv_menu_tags);
            llTags=(LinearLayout)rootView.findViewById(R.id.ll_tags);
            isLand = getContext().getResources().getBoolean(R.bool.isLand);

            // etSerach is a static field of MainFragment and can be null here; without it the page
            // gets no search input, and only the error is logged.
            if (MainFragment.etSerach!=null)
            {
                MainFragment.etSerach.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {}
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {
                        try
                        {
                            // Reads the field rather than s; copying the text into tvSearch is
                            // what triggers this page's filtering.
                            strSearch=MainFragment.etSerach.getText().toString();
                            tvSearch.setText(strSearch);
                        }
                        catch (Exception e)
                        {
                            Crashlytics.log(1,"SEARCH ERROR", PageFragment02.class.getSimpleName());
                            Crashlytics.logException(e);
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s)
                    {}
                });

                MainFragment.etSerach.setOnEditorActionListener(new TextView.OnEditorActionListener()
                {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only Done hides the keyboard, but returning true consumes every editor
                        // action.
                        if (actionId == EditorInfo.IME_ACTION_DONE)
                        {
                            hideSoftKeyboard.hideKey();
                        }
                        return true;
                    }
                });
            }
            else
            {
                Crashlytics.log(1,"SEARCH ERROR", PageFragment02.class.getSimpleName());
            }

            tvSearch.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                    // Checks the text before the change: if the box was empty, the full list is
                    // rebuilt before the new text lands.
                    if (tvSearch.getText().toString().length() == 0)
                    {
                        configureRvMain();
                        configRepository();
                        loadMaps();
                    }
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Only the page at tab position 1 reacts, so typing while another tab is shown
                    // leaves this list as it is.
                    if (MainFragment.tabLayout.getSelectedTabPosition()==1)
                    {
                        if (tvSearch.getText().toString().length() == 0)
                        {
                            configureRvMain();
                            configRepository();
                            loadMaps();
                        }

                        else
                        {
                            // Non-empty text filters by strSearch, which the etSerach watcher set
                            // just before it changed tvSearch.
                            filterSearch(adapter, strSearch);
                        }
                    }
                }
                @Override
                public void afterTextChanged(Editable s)
                {

                    // Clearing the box restores the whole list by running the same setup as
                    // onViewCreated.
                    if (tvSearch.getText().toString().length() == 0)
                    {
                        configureRvMain();
                        configRepository();
                        loadMaps();
                    }
                }
            });



            lvMenuCategorias.setOnItemClickListener(new AdapterView.OnItemClickListener()
                     {
                         public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                         {
                             // Uses the same tab check as the search box; after filtering, the tag
                             // menu is hidden.
                             if (MainFragment.tabLayout.getSelectedTabPosition()==1)
                             {
                                 filterTags(adapter, position);
                                 hideTags();
                             }
                         }
                     }
            );

        }
        return rootView;
    }
    /**
     * Runs on every view creation, including when onCreateView returns the cached rootView, so the
     * grid and data are rebuilt each time.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        configureRvMain();
        configRepository();
        loadMaps();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void addHour()
    {

        // %k gives the hour from 0 to 23 with no minutes, and ":00" is appended, so at 14:37 the
        // label reads the update text followed by "14:00".
        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        String first_hour = today.format("%k");
        final String hour= first_hour+":00";
        tvHour.setText(getString(R.string.tv_update)+" "+hour);

    }

    private void injectView()
    {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Relies on the layoutManager that configureRvMain creates, so it assumes
            // onViewCreated has already run; landscape gets two columns and portrait one.
            layoutManager.setSpanCount(2);
            isListView=true;
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            layoutManager.setSpanCount(1);
            isListView=false;
        }
    }

    private void detectScreenOri()
    {
        // Uses the value captured in onCreateView, not the current configuration;
        // onConfigurationChanged handles later rotations.
        if (isLand)
        {
            layoutManager.setSpanCount(2);
            isListView=true;
        }
        else if (!isLand)
        {
            layoutManager.setSpanCount(1);
            isListView=false;
        }
    }


    private void configureRvMain()
    {
        // Starts with one column, then takes two in landscape.
        isListView=true;
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvMain.setLayoutManager(layoutManager);
        detectScreenOri();
    }

    private void configRepository()
    {
        // The repository comes from MapsRepositoryImpl.getInstance on each call; loadMaps relies
        // on it being set.
        repository = MapsRepositoryImpl.getInstance(getContext());
    }

    private void loadMaps()
    {
        // Maps the repository already holds are shown at once; otherwise this fragment is passed
        // as the callback, and the result arrives in onMapsLoadSuccess or onMapsLoadError.
        if (repository.hasMaps())
        {
            showMaps(repository.getMaps());
        }
        else
        {
            repository.requestMaps(this);
        }
    }
    @Override
    public void onMapsLoadSuccess(Map<Integer, MinecraftMap> maps)
    {
        // Loaded maps take the same showMaps path as maps already held.
        showMaps(maps);
    }

    @Override
    public void onMapsLoadError(String error)
    {
        // The callback can arrive after the fragment is detached, when there is no one to tell.
        if (getContext() != null)
        {
            toast.addToast(getString(R.string.no_connection));
        }
    }

    private void showMaps(Map<Integer, MinecraftMap> maps)
    {
        allMaps = maps;
        // Rebuilt from scratch on each call, so tags from an earlier load do not linger.
        tagsDiferentes = new ArrayList<String>();
        Collection<MinecraftMap> objetos=maps.values();

        Iterator<MinecraftMap> it =objetos.iterator();
        while (it.hasNext())
        {
            MinecraftMap mapa =it.next();
            List<String> tags=mapa.getTags();

            for (String t:tags)
            {
                // The contains check keeps one copy of each tag in first-seen order: maps tagged
                // [maps, pvp] and [pvp, survival] give [maps, pvp, survival].
                if (!tagsDiferentes.contains(t))
                tagsDiferentes.add(t);
            }
        }
        // Tags are loaded before the new adapter is made, and the click listener is set last
        // because it attaches to that new adapter.
        loadTags();
        adapter=new MinecraftMapsAdapter(getContext(), maps);
        rvMain.setAdapter(adapter);
        // Keeps up to five off-screen item views ready to reuse without rebinding.
        rvMain.setItemViewCacheSize(5);
        setOnItemClickListener();
    }

    private void showKissRate()
    {
        Intent intent = new Intent(getActivity(), KissRateActivity.class);
        // Request code 999 identifies this launch in any result the activity returns.
        startActivityForResult(intent, 999);
    }

    /**
     * Returns true while the timestamp stored under "KissRate" is less than five days old; mode 0
     * opens the preferences as private.
     */
    public boolean alreadyRatedToday()
    {
        long lastDay=  getActivity().getSharedPreferences("KissRate", 0)
                .getLong("KissRate",0);

        // 0 is the default when nothing is stored, so the first call saves the current time and
        // returns false.
        if (lastDay == 0)
        {
            SharedPreferences sharedPreferences =getActivity().getSharedPreferences("KissRate",0);
            sharedPreferences.edit().putLong("KissRate",System.currentTimeMillis()).apply();
            return false; //No se ha valorado por enseguida.
        }
        else
        {
            Date lastDayDate=new Date(lastDay);
            final Date today = new Date();
            // One day is 86,400,000 ms, which fits in int, and five days is 432,000,000 ms, so a
            // timestamp stored three days ago (259,200,000 ms) gives true and one six days old
            // gives false.
            long unDia=1000*60*60*24;
            long cincoDias=5*unDia;
            long diferencia=today.getTime()-lastDayDate.getTime();

            if (diferencia < cincoDias)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    private void setOnItemClickListener()
    {
        MinecraftMapsAdapter.OnItemClickListener onItemClickListener = new MinecraftMapsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position)
            {
                int id = (int) adapter.getItemId(position);
                int viewType=adapter.getItemViewType(position);
                hideSoftKeyboard.hideKey();

                // From position 5, the sixth item, a tap opens the rating screen instead of the
                // detail whenever alreadyRatedToday is false; if no timestamp is stored yet, that
                // call stores one and the tap goes to the rating screen.
                if (position>=5 && !alreadyRatedToday())
                {
                    showKissRate();
                }
                else
                {
                    // Only view type 0 opens a detail; taps on other types just hide the keyboard.
                    if (viewType==0)
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            // Transitions are Lollipop-only APIs, so older devices get a plain
                            // replace.
                            setSharedElementReturnTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.shared_image_view));
                            setExitTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.explode));
                        }

                            ImageView imageView = (ImageView) v.findViewById(R.id.image);
                            DetailFragment detailFragment = new DetailFragment();
                            Bundle bundle = new Bundle();
                            // The item id, narrowed to int, tells DetailFragment which map to
                            // show.
                            bundle.putInt("id_map", id);
                            detailFragment.setArguments(bundle);
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();

                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            {
                                detailFragment.setSharedElementEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.shared_image_view));
                                detailFragment.setEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.explode));
                            }

                            transaction.replace(android.R.id.content, detailFragment);
                            // Back navigation pops DetailFragment and returns to this page.
                            transaction.addToBackStack(null);
                            // Pairs the tapped item's image view with the transition name
                            // shared_image_v for the shared-element animation.
                            transaction.addSharedElement(imageView, "shared_image_v");
                            transaction.commit();

                    }
                }
            }
        };
        adapter.setOnItemClickListener(onItemClickListener);
    }

    private void loadTags()
    {

        // The full array is taken before the list changes; removeElement drops only the first
        // "maps", which is enough because the list holds distinct tags.
        String[] arrayCategoriesInicial=tagsDiferentes.toArray(new String[tagsDiferentes.size()]);
        // The menu leaves "maps" out, so filterTags reads the same list by the menu's position.
        tagsDiferentes.remove("maps");
        String[] arrayCategories=ArrayUtils.removeElement(arrayCategoriesInicial,"maps");

        // Arrays.asList wraps the array in a fixed-size list.
        List<String> categories= Arrays.asList(arrayCategories);
        // getContext is null once the fragment is detached, which can happen when showMaps runs
        // from a late repository callback; the menu is then left unchanged.
        if (getContext()!= null)
        {

            adapterTags = new CategoriasAdapter(getContext(), R.layout.row_tags_main,categories) {

            };
            lvMenuCategorias.setAdapter(adapterTags);
            adapterTags.notifyDataSetChanged();

        }

    }


    private void filterSearch(MinecraftMapsAdapter ad, String strSearch)
    {
        // The query is lowercased once; a tag must equal it exactly, while a name or description
        // only has to contain it. For "PvP", a tag "PvP" or a name "Epic PvP Arena" matches, but a
        // tag "pvp-arena" does not.
        String tagSeleccionado=strSearch.toLowerCase();
        HashMap<Integer, MinecraftMap> listaMapasPorTagNameYDesc=new HashMap<>();

        Set<Map.Entry<Integer,MinecraftMap>> entradas= allMaps.entrySet();
        Iterator<Map.Entry<Integer,MinecraftMap>> it=entradas.iterator();
        while (it.hasNext())
        {
            Map.Entry<Integer,MinecraftMap> entrada=it.next();
                // A lowercased copy, so the map's own tags stay as the category menu shows them.
                List<String> tagsDelMapa=new ArrayList<>(entrada.getValue().getTags());
                replace(tagsDelMapa);
                // Names and descriptions are lowercased before the match, like the query.
                String namesDelMapa=entrada.getValue().getName().toLowerCase();
                String descDelMapa=entrada.getValue().getDescription().toLowerCase();

                if (tagsDelMapa.contains(tagSeleccionado) || namesDelMapa.contains(tagSeleccionado)
                        || descDelMapa.contains(tagSeleccionado))
                {
                    // Matches keep their original key, so the adapter receives a subset of
                    // allMaps; with no matches it gets an empty map.
                    listaMapasPorTagNameYDesc.put(entrada.getKey(),entrada.getValue());
                }
            }
        ad.actualizar(listaMapasPorTagNameYDesc);
    }


    private void filterTags(MinecraftMapsAdapter ad, int position)
    {
            // Unlike filterSearch, this comparison is exact and case-sensitive against the maps'
            // original tags.
            String tagSeleccionado=tagsDiferentes.get(position);
            HashMap<Integer, MinecraftMap> listaMapasdelTag=new HashMap<>();

            Set<Map.Entry<Integer,MinecraftMap>> entradas= allMaps.entrySet();
            Iterator<Map.Entry<Integer,MinecraftMap>> it=entradas.iterator();
            while (it.hasNext())
            {
                Map.Entry<Integer,MinecraftMap> entrada=it.next();
                List<String> tagsDelMapa=entrada.getValue().getTags();
                if (tagsDelMapa.contains(tagSeleccionado))
                {
                    listaMapasdelTag.put(entrada.getKey(),entrada.getValue());
                }
                ad.actualizar(listaMapasdelTag);
            }
    }

    /**
     * Lowercases each element in place through ListIterator.set, so the list must support set;
     * filterSearch passes it a copy.
     */
    public static void replace(List<String> strings)
    {
        ListIterator<String> iterator = strings.listIterator();
        while (iterator.hasNext())
        {
            iterator.set (iterator.next().toLowerCase ());
        }
    }

    private void hideTags()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The slide-up animation and its duration are applied only from Lollipop on; both
            // branches end with the menu GONE.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
            animation.setDuration(getContext().getResources().getInteger(R.integer.anim_duration_long));
            lvMenuCategorias.setAnimation(animation);
            lvMenuCategorias.animate();
            animation.start();
            lvMenuCategorias.setVisibility(View.GONE);
        }
        else
        {
            lvMenuCategorias.setVisibility(View.GONE);
        }
    }


}
