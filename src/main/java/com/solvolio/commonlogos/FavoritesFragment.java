/*
 * Shows the user's favorites as a list that can be browsed one folder level at a time, opening
 * items as app commands and deleting entries after confirmation. A stack of open folders records
 * where the user is: its top is the folder being shown, and an empty stack means the top level.
 * Every list refresh goes through updateChildrenElements, which refills the shared list the inner
 * adapter reads. A local broadcast receiver is registered between onResume and onPause so that
 * changes to favorites refresh the current level. The id of the top folder is saved with the
 * instance state so onCreate can reopen that folder.
 */
package com.solvolio.commonlogos;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.solvolio.architecture.BackButtonLifecycleObserver;
import com.solvolio.commonlogos.app.AppFeature;
import com.solvolio.commonlogos.app.Logos4AppCommandUtility;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.digitallibrary.FavoriteElement;
import com.solvolio.digitallibrary.FavoriteFolder;
import com.solvolio.digitallibrary.FavoriteItem;
import com.solvolio.digitallibrary.FavoritesManager;
import com.solvolio.navigation.ScreenNavigator;
import com.solvolio.utility.OurPredicate;
import com.solvolio.utility.ParametersDictionary;
import com.solvolio.utility.StackUtility;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.ContextUtility;
import com.solvolio.utility.android.DialogUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.IWorkspaceModalFragment;

import java.util.Collections;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

import javax.inject.Inject;

import kotlin.Unit;

public class FavoritesFragment extends Hilt_FavoritesFragment
    implements IWorkspaceModalFragment {
  /**
   * Shared by all instances and reassigned in each onViewCreated from the platform's short
   * animation time; setParent passes it as the fade duration.
   */
  private static int s_shortAnimationDuration;

  /**
   * Folders always pass; an item passes only when its app command is a supported favorite feature.
   * Used both to filter what is listed and, when deleting, to decide whether a leaf is deleted or
   * moved to the top level.
   */
  @SuppressWarnings("unchecked")
  private static final Predicate<FavoriteElement> s_isSupportedCommandOrFolderElement
      = new OurPredicate<FavoriteElement>() {
        @Override
        public boolean apply(final FavoriteElement favoriteElement) {
          return favoriteElement instanceof FavoriteFolder
              || (favoriteElement instanceof FavoriteItem
                      && Logos4AppCommandUtility
                          .isSupportedFavoriteFeature(
                              ((FavoriteItem) favoriteElement).getAppCommand()));
        }
      };

  private ListView m_listView;
  private View m_folderTitle;
  private TextView m_folderTitleText;

  /**
   * Path of folders the user has opened; it is pushed by setParent(folder), popped by
   * setParent(null) and restored in onCreate.
   */
  private final Stack<FavoriteFolder> m_parentFolders =
      StackUtility.newStack();
  /**
   * The single list the adapter reads; it is filled in place so the adapter always sees the
   * current contents.
   */
  private final List<FavoriteElement> m_selectElementChildren = Lists.newArrayList();

  private FavoritesAdapter m_favoritesAdapter;
  /**
   * Together with m_currentPosition, set by the long-click and option-button listeners and read
   * later by createAskToRemoveDialog to find the element to delete.
   */
  private AdapterView<?> m_listItemParent;
  private int m_currentPosition;
  /**
   * Set when a delete is confirmed; the next setParent call refreshes without the fade and resets
   * it.
   */
  private boolean m_isDeleteAction = false;

  /**
   * Filled by FavoritesFragment_MembersInjector.injectWorkspaceManager; used in navigateToFavorite
   * to open the chosen command.
   */
  @Inject
  IWorkspaceManager workspaceManager;

  private final AdapterView.OnItemClickListener m_favoriteClickListener =
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
            final AdapterView<?> adapter, final View v, final int position, final long id) {
          final FavoriteElement favorite = (FavoriteElement) adapter.getItemAtPosition(position);
          // Elements without an id are ignored; otherwise the element is looked up again by id, so
          // open() works on the manager's copy.
          if (favorite.getId() != null) {
            open(
                FavoritesManager.getInstance()
                    .getElementFromId(favorite.getId()));
          }
        }
      };

  private final AdapterView.OnItemLongClickListener m_favoriteLongClickListener
      = new AdapterView.OnItemLongClickListener() {
    @Override
    public boolean onItemLongClick(
        AdapterView<?> adapter, final View v, final int position, final long id) {
      m_listItemParent = adapter;
      m_currentPosition = position;
      createFavoritesExtrasPopup(v.findViewById(R.id.note_expand_options));
      // Returning true consumes the long press, so a normal click is not also delivered.
      return true;
    }};

  private final View.OnClickListener m_favoritesExpandOptionClickListener =
      new View.OnClickListener() {
        public void onClick(final View view) {
          // The option button sits two levels below the list, so the parent of its parent is the
          // AdapterView holding the item.
          m_listItemParent = (AdapterView<?>) view.getParent().getParent();
          m_currentPosition = m_listView.getPositionForView(view);
          createFavoritesExtrasPopup(view);
        }
      };

  private final PopupMenu.OnMenuItemClickListener m_optionMenuClick =
      new PopupMenu.OnMenuItemClickListener() {

     @Override
     public boolean onMenuItemClick(MenuItem item) {
       if (item.getItemId() == R.id.delete_option) {
         askToRemoveFavoriteDialog();
       }
       // The click is not reported as handled, whichever menu item was chosen.
       return false;
     }
    };

  private final BroadcastReceiver m_receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(final Context context, final Intent intent) {
      final String action = intent.getAction();

      if ("FavoritesManager.ACTION_FAVORITES_CHANGED".equals(action)) {
        // While a folder is open, only its children are reloaded; with an empty stack,
        // setParent(null) reloads the top level.
        if (!m_parentFolders.empty()) {
          updateChildrenElements(m_parentFolders.peek());
        } else {
          setParent(null);
        }
      }
    }
  };

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    UUID selectedFolderId = null;
    // Restores the folder id that onSaveInstanceState stored, so only the innermost open folder
    // comes back, not the full path.
    if (savedInstanceState != null && savedInstanceState.containsKey("SELECTED_ITEM_ID")) {
      selectedFolderId =
          UUID.fromString(savedInstanceState.getString("SELECTED_ITEM_ID"));
    }

    FavoritesManager favoritesManager = FavoritesManager.getInstance();

    final IConnector connector = favoritesManager.createConnector();

    try {
      FavoriteElement folder;
      if (selectedFolderId == null) {
        folder = favoritesManager.getDefaultFolder(connector, false);
      } else {
        folder = (FavoriteFolder) favoritesManager.getElementFromId(selectedFolderId);
      }
      if (folder != null) {
        final Iterable<FavoriteElement> children =
            favoritesManager.getChildren(selectedFolderId);
        // The children queried are those of the restored id, or of the top level when nothing was
        // restored. A restored folder is always pushed; the default folder is pushed only when it
        // is the sole element at the top level, so the screen opens straight into it.
        if (selectedFolderId != null
            || (Iterables.size(children) == 1
                   && folder.equals(Iterables.get(children, 0)))) {
          m_parentFolders.add((FavoriteFolder) folder);
        }
      }
    } finally {
      // The connector is used only for getDefaultFolder and is closed even if a lookup or cast
      // throws.
      connector.close();
    }

    // Created here, before any view exists, so onViewCreated can attach it and later refreshes can
    // notify it.
    m_favoritesAdapter = new FavoritesAdapter(getActivity());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_favorites, container,false);
  }

  @Override
  public void initializeToolbar(Toolbar toolbar) {
    toolbar.setTitle(AppFeature.FAVORITES.getTitleId());
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CommonLogosServices.getScreenNavigator(getActivity()).goBack();
      }
    });
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    m_folderTitle = getView().findViewById(R.id.selected_item_frame);
    m_folderTitleText = getView().findViewById(R.id.selected_folder_title);
    m_isDeleteAction = false;
    m_folderTitle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Passing null leaves the title text unchanged; the click actually works through
        // setParent(null), which goes up one folder level.
        setSelectedFolderTitle(null);
        setParent(null);
      }
    });

    // Retrieve and cache the system's default "short" animation time.
    s_shortAnimationDuration =
        getResources().getInteger(android.R.integer.config_shortAnimTime);

    m_listView = getView().findViewById(R.id.favorites_list);
    // With no children to show, the list shows the favorites_empty_view instead.
    m_listView.setEmptyView(getView().findViewById(R.id.favorites_empty_view));
    m_listView.setOnItemClickListener(m_favoriteClickListener);
    m_listView.setOnItemLongClickListener(m_favoriteLongClickListener);
    m_listView.setAdapter(m_favoritesAdapter);

    // The back button leaves the whole screen instead of going up a folder level; the observer
    // follows this fragment's lifecycle.
    BackButtonLifecycleObserver backButtonLifecycleObserver =
        new BackButtonLifecycleObserver(getActivity(), () -> {
          CommonLogosServices.getScreenNavigator(getActivity()).goBack();
          return Unit.INSTANCE;
        });
    getLifecycle().addObserver(backButtonLifecycleObserver);
  }

  @Override
  public void onStart() {
    super.onStart();
    TrackerUtility.sendView("/favorites");
  }

  @Override
  public void onResume() {
    super.onResume();

    final IntentFilter filter =
        new IntentFilter("FavoritesManager.ACTION_FAVORITES_CHANGED");

    final LocalBroadcastManager broadcastManager =
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext());

    // Paired with the unregister in onPause, so change broadcasts are only handled while the
    // fragment is resumed.
    broadcastManager.registerReceiver(m_receiver, filter);

    // Shows the folder on top of the stack again; setParent does not push it twice because it
    // matches the top. With an empty stack this takes the null branch, which shows the top level.
    setParent(StackUtility.peekOrNull(m_parentFolders));
  }

  @Override
  public void onPause() {
    super.onPause();

    // Removes the receiver registered in onResume.
    LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext())
        .unregisterReceiver(m_receiver);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Nothing is saved at the top level, so onCreate then falls back to the default-folder logic.
    if (m_parentFolders.size() > 0) {
      outState.putString("SELECTED_ITEM_ID",
          m_parentFolders.peek().getId().toString()
      );
    }
  }

  /**
   * Children are removed first by deleteFoldersChildren, then the element itself.
   */
  private void deleteElement(final FavoriteElement favoriteElement) {
    deleteFoldersChildren(favoriteElement.getId());
    FavoritesManager.getInstance().deleteItem(favoriteElement.getId());
  }

  /**
   * Walks the children of the deleted element. A child with children of its own is deleted
   * recursively. A leaf that passes the supported-element predicate, which includes every empty
   * folder, is deleted. Any other leaf is not deleted but moved to the top level by setting its
   * parent to null.
   */
  private void deleteFoldersChildren(final UUID deletedElementId) {
    if (deletedElementId != null) {
      final Iterable<FavoriteElement> folderElements;
      folderElements = FavoritesManager
          .getInstance()
          .getChildren(deletedElementId);
      for (final FavoriteElement folderElement : folderElements) {
        if (!Iterables.isEmpty(
            FavoritesManager
                .getInstance()
                .getChildren(folderElement.getId()))) {
          deleteElement(folderElement);
        } else {
          if (s_isSupportedCommandOrFolderElement.apply(folderElement)) {
            FavoritesManager
                .getInstance()
                .deleteItem(folderElement.getId());
          } else {
            updateParent(folderElement.getId(), null);
          }
        }
      }
    }
  }

  private boolean elementHasChildren(final FavoriteElement favoriteElement) {
    final Iterable<FavoriteElement> children =
        FavoritesManager
            .getInstance()
            .getChildren(favoriteElement.getId());
    return !Iterables.isEmpty(children);
  }

  /**
   * Opens its own connector for the single update and always closes it.
   */
  private void updateParent(
      final UUID elementId, final UUID parentElementId) {
    final IConnector connector = FavoritesManager.getInstance().createConnector();
    try {
      FavoritesManager.getInstance().updateParent(connector, elementId, parentElementId);
    } finally {
      connector.close();
    }
  }

  /**
   * A folder becomes the shown level; an item is run as an app command. Any other element, or
   * null, is ignored.
   */
  private void open(final FavoriteElement favoriteElement) {
    if (favoriteElement != null) {
      if (favoriteElement instanceof FavoriteFolder) {
        final FavoriteFolder folder = (FavoriteFolder) favoriteElement;
        setParent(folder);
        setSelectedFolderTitle(folder);
      } else if (favoriteElement instanceof FavoriteItem) {
        final FavoriteItem favorite = (FavoriteItem) favoriteElement;
        navigateToFavorite(favorite);
      }
    }
  }

  /**
   * Called with null, it pops one level and shows the new top, hiding the title bar when nothing
   * is left. Called with a folder, it pushes it unless it is already on top, then shows its title.
   * Example: with stack [A, B], setParent(null) leaves [A] and lists A's children.
   */
  private void setParent(@Nullable FavoriteFolder favoriteFolder) {
    if (favoriteFolder == null) {
      StackUtility.popOrNull(m_parentFolders);
      favoriteFolder = StackUtility.peekOrNull(m_parentFolders);
      if (favoriteFolder == null) {
        m_folderTitle.setVisibility(View.GONE);
      }
    } else {
      if (!favoriteFolder.equals(
          StackUtility.peekOrNull(m_parentFolders))) {
        m_parentFolders.push(favoriteFolder);
      }

      m_folderTitle.setVisibility(View.VISIBLE);
      m_folderTitleText.setText(favoriteFolder.getTitle());
    }

    // After a confirmed delete the list is refreshed in place without animation; otherwise it is
    // faded while its contents change.
    if (m_isDeleteAction) {
      updateChildrenElements(favoriteFolder);
      m_isDeleteAction = false;
    } else {
      fadeViewOut(m_listView, s_shortAnimationDuration);
      updateChildrenElements(favoriteFolder);
      fadeViewIn(m_listView, s_shortAnimationDuration);
    }
  }

  /**
   * A null folder leaves the title text as it was.
   */
  private void setSelectedFolderTitle(@Nullable final FavoriteFolder selectedFolder) {
    if (selectedFolder != null) {
      m_folderTitleText.setText(selectedFolder.getTitle().toString());
    }
  }

  /**
   * A null folder lists the top-level children. Only supported elements are kept.
   */
  private void updateChildrenElements(
      @Nullable final FavoriteFolder favoriteFolder) {
    final UUID parentId = (favoriteFolder == null) ? null : favoriteFolder.getId();
    final List<FavoriteElement> elements =
        Lists.newArrayList(
            Iterables.filter(
                FavoritesManager.getInstance().getChildren(parentId),
                s_isSupportedCommandOrFolderElement));

    // Uses the elements' natural ordering, so the sort order is defined by FavoriteElement's
    // compareTo.
    Collections.sort(elements);

    // The existing list is cleared and refilled rather than replaced, because the adapter reads
    // this same list object.
    m_selectElementChildren.clear();
    m_selectElementChildren.addAll(elements);
    m_favoritesAdapter.notifyDataSetChanged();
  }

  private void navigateToFavorite(FavoriteItem favorite) {
    final ParametersDictionary appCommand = favorite.getAppCommand();
    Log.d("FavoritesFragment",
        "Loading logos 4 app command: " + appCommand);
    // The value under the empty key is only used in the error log below.
    final String commandKind = appCommand.get("");
    final String serializedCommand = appCommand.toString();

    ScreenNavigator screenNavigator = CommonLogosServices.getScreenNavigator(getActivity());
    // When the screen was opened to choose document settings, the serialized command is handed
    // back as the navigation result instead of being opened.
    if (getArguments() != null &&
            ResultActionType.RETURN_DOCUMENT_SETTINGS.equals(getArguments().getSerializable("ResultActionType"))) {
      screenNavigator.goBackWithResult(serializedCommand);
    } else if (appCommand.size() > 0) {
      // An empty command falls through to the error log; a non-empty one leaves this screen and
      // opens the command in the worksheet 333 ms later on the main looper.
      screenNavigator.goBack();
      // open the command shortly after navigating back
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          workspaceManager.updateOpenWorksheetSectionAsync(serializedCommand);
        }
      }, 333);
    } else {
      Log.e("FavoritesFragment", "Unknown logos 4 command kind " + commandKind);
    }
  }

  /**
   * Starts from fully visible and animates alpha to zero over dur milliseconds; clearing the
   * listener drops any listener left over from an earlier animation.
   */
  private void fadeViewOut(View view, int dur) {
    view.setAlpha(1f);
    view.animate()
        .alpha(0f)
        .setDuration(dur)
        .setListener(null);
  }

  /**
   * Starts from fully transparent and animates alpha to one; it is called right after fadeViewOut
   * on the same view.
   */
  private void fadeViewIn(View view, int dur) {
    view.setAlpha(0f);
    view.animate()
        .alpha(1f)
        .setDuration(dur)
        .setListener(null);
  }

  /**
   * The popup's only action handled in m_optionMenuClick is delete, which opens the confirmation
   * dialog.
   */
  private void createFavoritesExtrasPopup(View anchor) {
    PopupMenu popupWindow = new PopupMenu(anchor.getContext(), anchor);
    popupWindow.setOnMenuItemClickListener(m_optionMenuClick);
    popupWindow.inflate(R.menu.notes_popup_menu);
    popupWindow.setGravity(Gravity.RIGHT);
    popupWindow.show();
  }

  private void askToRemoveFavoriteDialog() {
    createAskToRemoveDialog().show();
  }

  /**
   * Reads the element from the AdapterView and position stored by the last long click or option
   * click, so one of those must run first.
   */
  private Dialog createAskToRemoveDialog() {
    final FavoriteElement favoriteElement =
        (FavoriteElement) m_listItemParent.getItemAtPosition(m_currentPosition);

    AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
    // An element with children gets the folder wording, since deleting it also removes its
    // contents.
    builder.setMessage(elementHasChildren(favoriteElement) ?
        R.string.favorites_folder_confirm_delete :
        R.string.favorites_item_confirm_delete
    );
    builder.setPositiveButton(R.string.dialog_yes_button_caption,
        new DialogInterface.OnClickListener() {
          public void onClick(final DialogInterface dialog, final int which) {
            // Set before deleting, so the setParent call that follows the change refreshes without
            // the fade.
            m_isDeleteAction = true;
            deleteElement(favoriteElement);
            Toast.makeText(getActivity(), "Favorite deleted", Toast.LENGTH_SHORT).show();
          }
        });
    builder.setNegativeButton(
        R.string.dialog_no_button_caption, DialogUtility.CANCEL_CLICK_LISTENER);
    return builder.create();
  }

  /**
   * Reads m_selectElementChildren directly, so its count and items change only when
   * updateChildrenElements refills that list and notifies.
   */
  private class FavoritesAdapter extends BaseAdapter {
    private final LayoutInflater m_inflater;

    public FavoritesAdapter(final Context context) {
      m_inflater = LayoutInflater.from(context);
    }

    public View getView(
        final int position, View view, final ViewGroup parent) {
      // Reuses a recycled row when the list supplies one; otherwise inflates a new row.
      if (view == null) {
        view = m_inflater.inflate(R.layout.favorite_item, parent, false);
      }

      final FavoriteElement element = getItem(position);

      final TextView title = view.findViewById(R.id.favorite_title);
      title.setText(StringUtility.renderWithBestFonts(element.getTitle()));

      // The button tint comes from the current theme's expandButtonColor attribute and is applied
      // on every bind.
      int expandButtonColor = ContextUtility.obtainStyledColorAttribute(
          getContext(),
          R.attr.expandButtonColor
      );
      ImageView expandOptions = view.findViewById(R.id.note_expand_options);
      expandOptions.setColorFilter(expandButtonColor);
      expandOptions.setOnClickListener(m_favoritesExpandOptionClickListener);

      return view;
    }

    @Override
    public long getItemId(int position) {
      // Uses the hash of the element's UUID as the row id; it fails with a NullPointerException
      // for an element without an id.
      return getItem(position).getId().hashCode();
    }

    @Override
    public FavoriteElement getItem(int position) {
      return m_selectElementChildren.get(position);
    }


    @Override
    public int getCount() {
      return m_selectElementChildren.size();
    }

  }
}
