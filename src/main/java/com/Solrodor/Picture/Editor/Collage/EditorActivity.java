/*
 * Runs the collage editor screen. It gets one photo from the camera or from a pick activity,
 * decodes it with the screen width as both size bounds, and shows it in a grid of cell views
 * chosen from eighteen prebuilt layouts. onCreate sizes a square collage from the screen width,
 * builds every layout with buildCellLayouts and then starts the photo request; onActivityResult
 * decodes the answer, and prepareBitmap copies it into previewBitmap and starts an
 * ImageFilterTask. Cell views carry the ids of their CollageCell models, so findViewById finds
 * them again, and drag and move events from one cell are passed on to the rest of the current
 * group. The finished collage is captured from saveLayout's drawing cache and written as a JPEG
 * for saving or sharing, and the share chooser and a wallpaper crop also report back through
 * onActivityResult.
 */
package com.Solrodor.Picture.Editor.Collage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Solrodor.Picture.Editor.Collage.adapter.ThumbnailListAdapter;
import com.Solrodor.Picture.Editor.Collage.utils.BackPressHelper;
import com.Solrodor.Picture.Editor.Collage.utils.BitmapDecoder;
import com.Solrodor.Picture.Editor.Collage.utils.BitmapRotator;
import com.Solrodor.Picture.Editor.Collage.utils.FileStore;
import com.Solrodor.Picture.Editor.Collage.utils.MediaScanner;
import com.Solrodor.Picture.Editor.Collage.utils.PhotoFileStore;
import com.Solrodor.Picture.Editor.Collage.models.CollageCell;
import com.Solrodor.Picture.Editor.Collage.models.CollageGroup;
import com.Solrodor.Picture.Editor.Collage.customComponents.CollageCellView;
import com.Solrodor.Picture.Editor.Collage.customComponents.HorizontalListView;
import com.Solrodor.Picture.Editor.Collage.customComponents.PhotoSortrView;
import com.Solrodor.Picture.Editor.Collage.customComponents.SelectionListener;
import com.Solrodor.Picture.Editor.Collage.customComponents.TouchListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * photoSortView gets this activity as its listener in onCreate, and each CollageCellView is
 * constructed with the activity passed in, so selection and touch callbacks from both come back to
 * the methods here.
 */
public class EditorActivity extends Activity implements SelectionListener, TouchListener {


	/**
	 * sourceBitmap holds the decoded photo, previewBitmap a copy of it that the cell views draw
	 * from, and saveBitmap the capture of saveLayout, which saveBitmapToFile recycles and clears
	 * right after writing. onDestroy recycles whichever of the three is still set.
	 */
	Bitmap sourceBitmap,previewBitmap,saveBitmap;
	int lastCellIndex=0;
	
	int nextGroupId=0;
	/**
	 * Cell ids start at this value and only ever grow, also across repeated buildCellLayouts
	 * calls, so every CollageCell gets a distinct id. These ids become view ids that the RIGHT_OF
	 * and BELOW rules and findViewById depend on; some steps advance the counter twice, so ids
	 * within a group are not always consecutive.
	 */
	int nextCellId=100001;
	
	/**
	 * Filled by buildCellLayouts with eighteen layouts: index 0 is one full cell, 1 to 4 are two
	 * cells side by side, 5 to 8 two stacked cells, 9 to 12 two by two grids, 13 and 14 six cells,
	 * 15 nine cells, and 16 and 17 sixteen cells.
	 */
	ArrayList<CollageGroup> groups= new ArrayList<CollageGroup>();
	/**
	 * Index into groups read by addCellViews, refreshCellBitmaps and both touch callbacks; it has
	 * to stay below groups.size(), which is 18 once buildCellLayouts has run.
	 */
	int currentGroupIndex=0;
	int gridMode=1;
	int savedScrollX=0;
	
	/**
	 * True while the editor is showing; onBackPressed uses it to choose between the exit path and
	 * returning to the editor, and sets it back to true when it returns.
	 */
	boolean showingEditor=true;
		
	/**
	 * Request codes for startActivityForResult. onActivityResult also treats 100 as the share
	 * chooser and 555 as the wallpaper crop, so these two must stay distinct from those values.
	 */
	private static int pickRequest=1;
	private static int cameraRequest=0;
	
	String imagePath;
	/**
	 * Name of the file the camera writes into through EXTRA_OUTPUT; onCreate resolves it through
	 * fileStore and keeps the absolute path in imagePath for the camera branch of
	 * onActivityResult.
	 */
	String cameraFileName=".savecamera.jpg";
	
	/**
	 * Size of the whole collage in pixels, not of one cell. onCreate sets both to the screen width
	 * so the collage is square, and buildCellLayouts divides them for each layout; they must be
	 * set before buildCellLayouts runs, or every cell gets zero size.
	 */
	int cellWidth=0,cellHeight=0;
	/** Margin left beside the collage, in dp; densityScale turns it into pixels. */
	int cellMargin=20;
	
	/**
	 * Display density, doubled on screens over 9 inches and multiplied by 1.5 on screens over 6
	 * inches, as worked out in onCreate.
	 */
	float densityScale;
	
	/**
	 * Last touch point reported by onCellDragged or onCellMoved, written before it is passed on to
	 * the other cells.
	 */
	public float touchX,touchY;
	
	/**
	 * When true, back pressed in the editor finishes the activity without showing the exit
	 * confirmation dialog.
	 */
	boolean canExit=false;
	/**
	 * File handed to a share chooser; when request 100 returns, onActivityResult deletes it, runs
	 * MediaScanner on it and hides the progress bar.
	 */
	File shareFile;
	
	//Views
		
	RelativeLayout mainLayout,backgroundContainer;
	HorizontalScrollView horizontalScroll;
	RelativeLayout mainContainer;
	PhotoSortrView photoSortView;
	HorizontalListView backgroundList;
	
	
	BaseAdapter resoAdapter, stickerAdapter, modeAdapter,effectAdapter;
	
	RelativeLayout saveLayout;
	
	ProgressBar progressBar;
	AdView adView;
	
	//buttons
	
	ImageView removeButton,saveButton,shareButton;
	ImageView effectButton, pinsButton,resolutionButton,modeButton, closeButton;
	
	DisplayMetrics displayMetrics; 
	/**
	 * Set only on the camera path of onCreate, and the camera branch of onActivityResult reads it;
	 * saveBitmapToFile uses its own local PhotoFileStore instead.
	 */
	FileStore fileStore;
	/**
	 * Kept so that the next prepareBitmap call can cancel a task that is still running before it
	 * starts a new one.
	 */
	ImageFilterTask loadTask;
	
	WallpaperManager wallpaperManager; 
	BackPressHelper backPressHelper;
	
		/**
		 * Scratch references used while buildCellLayouts assembles groups; afterwards they point
		 * at the last group and cell it built, not at anything chosen on screen.
		 */
		CollageGroup currentGroup;
		CollageCell currentCell;
		
	
	
	
	
	/**
	 * Dispatches on the request code: 100 after a share, pickRequest and cameraRequest for the
	 * source photo, 555 for a cropped wallpaper. Only the share branch ignores resultCode. Every
	 * other code or result that is not OK, such as a cancelled pick, a cancelled camera shot, a
	 * pick with no data or a cancelled crop, reaches the last branch and finishes the activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{   
		super.onActivityResult(requestCode, resultCode, data);

		// Runs whether the share went through or was backed out of, so the temporary share file is
		// removed after every return from the chooser, as long as shareFile is set.
		if(requestCode == 100)
		{
			
        	if(shareFile!=null)
        	{

        		shareFile.delete();
				new MediaScanner(EditorActivity.this,shareFile);
        		progressBar.setVisibility(View.GONE);
        	}
        	
        	backPressHelper.onAction(MainActivity.nextActionCode());
		}
		else if(requestCode==pickRequest && resultCode == RESULT_OK && data!=null)
		{
            // The pick activity answers with a path in single_path and a flag in
            // single_isOnSdCard. True means a file decoded from disk and then passed to
            // BitmapRotator.rotateIfNeeded with its path; false means it is decoded through the
            // activity's context with no rotation step. Both decodes use the screen width for both
            // bounds, so a 1080-pixel-wide screen passes 1080 and 1080.
            imagePath = data.getStringExtra("single_path");
            if(data.getBooleanExtra("single_isOnSdCard", false)){
                sourceBitmap = BitmapDecoder.decodeFile(imagePath, displayMetrics.widthPixels,displayMetrics.widthPixels);
                if(sourceBitmap != null){
                    sourceBitmap = BitmapRotator.rotateIfNeeded(imagePath, sourceBitmap);
                }
            }else{
                sourceBitmap = BitmapDecoder.decodeFromContext(EditorActivity.this, imagePath, displayMetrics.widthPixels,displayMetrics.widthPixels);
            }
			// If either decode returns null, the user sees loadImageError and the editor closes,
			// because it has no photo to show.
			if(sourceBitmap!=null)
			{
				prepareBitmap();
			}
			else
			{
				Toast.makeText(EditorActivity.this, getString(R.string.loadImageError), Toast.LENGTH_SHORT).show();
				finish();
			}
		}

		//---------------handle camera-------------------------------
		else if(requestCode== cameraRequest && resultCode == RESULT_OK)
		{
			// imagePath here is the camera file path stored in onCreate, the same file the camera
			// was told to write. The file is scanned first, then decoded with square screen-width
			// bounds, rotated and handed to prepareBitmap, which finishes the activity itself if
			// sourceBitmap ends up null.
			new MediaScanner(EditorActivity.this,fileStore.getFile(cameraFileName));//update gallery
			sourceBitmap=BitmapDecoder.decodeFile(imagePath,displayMetrics.widthPixels,displayMetrics.widthPixels);//decode new photo
			sourceBitmap=BitmapRotator.rotateIfNeeded(imagePath,sourceBitmap);//possible rotate
			prepareBitmap();//edit
		}

		else if(requestCode==555 && resultCode == RESULT_OK)
		{
			// This local hides the field, so the photo path kept in the field is left untouched.
			// It names Background.jpg in the package-named folder on external storage, the same
			// file createBackgroundFile makes and getOutputUri exposes.
			String imagePath;
			//Get the path to background
			imagePath= Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+this.getPackageName()+File.separator+"Background.jpg";
			// A crop that writes to EXTRA_OUTPUT may answer with no intent at all; the file is
			// read all the same.
			if (data==null || data.getExtras()!=null)
			{
							
				// Bounded by screen width and height, unlike the square bounds used for photos.
				// The bitmap is recycled once the wallpaper manager has been given it; an
				// IOException from setBitmap skips both the success toast and the recycle.
				Bitmap bgImage = BitmapDecoder.decodeFile(imagePath, displayMetrics.widthPixels, displayMetrics.heightPixels);
				try 
				{
	               
					wallpaperManager.setBitmap(bgImage);
					Toast.makeText(EditorActivity.this, getString(R.string.wallpaperSuccessfullySet), Toast.LENGTH_SHORT).show();
					if(bgImage!=null)
					{
						bgImage.recycle();
					}
					
	            } catch (IOException e) 
	            {
	            	e.printStackTrace();
	            }
			}
			
		}
		
		else
		{
			finish();
		}

	}
	
	/**
	 * Makes sure a folder named after the package exists on external storage and that
	 * Background.jpg exists in it, then returns that file. It returns null when external storage
	 * is not mounted. An existing file is kept, because createNewFile does not overwrite, and the
	 * File is returned whether or not creation succeeded.
	 */
	private File createBackgroundFile()
	{
		File file=null;
		if(isExternalStorageMounted())
		{
			String path=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+this.getPackageName()+File.separator;
			File path1=new File(path);
			if(!path1.exists())
			{
				path1.mkdirs();
			}
			file=new File(path,"Background.jpg");
			try {
				file.createNewFile();
			} catch (IOException e) {
					
			}
			
		} 
		return file;
	}
	
	private boolean isExternalStorageMounted()
	{
		// Only MEDIA_MOUNTED counts, so storage mounted read-only reports false and
		// createBackgroundFile returns null.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 * Renders savedView into a new bitmap through the view drawing cache. Focus and pressed state
	 * are cleared first so no highlight is captured, caching is switched on with a zero background
	 * colour, and both settings are put back afterwards. Returns null when the cache cannot be
	 * built, for example while the view has no size.
	 */
	Bitmap captureView(View savedView) 
	{
		savedView.clearFocus();
		savedView.setPressed(false);

		boolean willNotCache = savedView.willNotCacheDrawing();
		savedView.setWillNotCacheDrawing(false);

		int color = savedView.getDrawingCacheBackgroundColor();
		savedView.setDrawingCacheBackgroundColor(0);

		// A cache built earlier with a non-zero background colour is dropped, so the rebuild uses
		// the zero background set just above.
		if (color != 0) {
			savedView.destroyDrawingCache();
		}
		savedView.buildDrawingCache();
		Bitmap cacheBitmap = savedView.getDrawingCache();
		if (cacheBitmap == null) {
			return null;
		}

		// A separate bitmap is taken from the cache before destroyDrawingCache releases the cache,
		// so the caller keeps valid pixels.
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		savedView.destroyDrawingCache();
		savedView.setWillNotCacheDrawing(willNotCache);
		savedView.setDrawingCacheBackgroundColor(color);
		return bitmap;
	}
	
	/**
	 * Uri of Background.jpg, created if needed; the 555 branch of onActivityResult reads the same
	 * file back after the crop.
	 */
	final Uri getOutputUri() 
	{
		return Uri.fromFile(createBackgroundFile());
	}
	
	/**
	 * Captures saveLayout and writes it as a JPEG at quality 100 through a new PhotoFileStore,
	 * then runs MediaScanner on the file and frees the capture. A share always writes .share.jpg,
	 * so each share replaces the previous one; a save gets a new name from the current time in
	 * milliseconds followed by .jpg. The returned File is built from the name even when the write
	 * failed with an IOException.
	 */
	public File saveBitmapToFile(boolean isForShare)
	{
		// Asks for a collection before the capture allocates a bitmap the size of the whole
		// collage.
		System.gc();
		this.saveBitmap = this.captureView(this.saveLayout);
		
		FileStore fileStore= new PhotoFileStore(this);
		String imageName="";
		
		try
		{
	
			if(isForShare)
			{
				imageName=".share.jpg";
			}
			else
			{
				imageName=String.valueOf(System.currentTimeMillis())+".jpg";
			}
			
			OutputStream outputStream= fileStore.getOutputStream(imageName);
			try
			{
				this.saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.flush();
			}
			finally
			{
				// Closed in finally so the stream is released even when compress or flush throws.
				outputStream.close();
			}

			new MediaScanner(EditorActivity.this,fileStore.getFile(imageName));
			
			// Freed straight away because the capture is needed only for this write; onDestroy
			// would otherwise be the next place it gets recycled.
			this.saveBitmap.recycle();
			this.saveBitmap=null;
			
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return fileStore.getFile(imageName);
		
	}
	
	/**
	 * Creates one CollageCellView per cell of the current group and adds it to mainLayout. Each
	 * view takes its cell's id, so the RIGHT_OF and BELOW rules from buildCellLayouts, which name
	 * those ids, resolve among siblings, and findViewById can reach the view later. Each view gets
	 * previewBitmap at its cell's pixel size, e.g. 540 by 1080 for a side-by-side half on a
	 * 1080-pixel screen. Needs previewBitmap and groups set first; views already in mainLayout are
	 * not removed here.
	 */
	public void addCellViews()
	{
		for(int i=0; i<groups.get(currentGroupIndex).getCells().size();i++)//all cells of current group
		{   
			
			CollageCellView  collageCellView= new CollageCellView(this,EditorActivity.this,groups.get(currentGroupIndex).getCells().get(i).getFlipMode());
			collageCellView.setId(groups.get(currentGroupIndex).getCells().get(i).getId());
			
			// Every cell built by buildCellLayouts has layout params; setBitmap below reads width
			// and height from them without a check, so any cell added later needs params too.
			if(groups.get(currentGroupIndex).getCells().get(i).getLayoutParams()!=null)
			{
				collageCellView.setLayoutParams(groups.get(currentGroupIndex).getCells().get(i).getLayoutParams());
			}
			
			// The last argument is true on first placement here and false in refreshCellBitmaps,
			// which is the only difference between the two calls.
			collageCellView.setBitmap(this.previewBitmap
					,groups.get(currentGroupIndex).getCells().get(i).getLayoutParams().width
					,groups.get(currentGroupIndex).getCells().get(i).getLayoutParams().height
					,true);
			
			mainLayout.addView(collageCellView);//add
		}
	}
	
	/**
	 * Empty: a click on a cell changes nothing in this activity.
	 */
	@Override
	public void onCellClicked(int idAt) 
	{
	
	}

	/**
	 * Stores the touch point and forwards it to every other cell view of the current group. The
	 * cell that reported the touch is skipped, as is any cell with no view in the layout.
	 */
	@Override
	public void onCellDragged(int id, float x, float y) 
	{
		touchX=x;
		touchY=y;
		
		for(int i=0;i<groups.get(currentGroupIndex).getCells().size();i++)
		{
			if(id!=groups.get(currentGroupIndex).getCells().get(i).getId())
			{
				CollageCellView collageCellView=(CollageCellView)this.findViewById(groups.get(currentGroupIndex).getCells().get(i).getId());

				// A cell of the current group has no view when addCellViews has not yet run for
				// that group, and such cells are passed over.
				if(collageCellView!=null)
				{
					collageCellView.applyDrag(x, y);
				}
			}
		}
		
	}
	
	/**
	 * In the editor, back either finishes at once when canExit is set, or shows a yes/no exit
	 * dialog that cannot be dismissed without choosing. Outside the editor, back sets
	 * showingEditor, restores the editor through showEditor, queues the scroll restore on the
	 * horizontal strip and reports an action code to backPressHelper.
	 */
	@Override
    public void onBackPressed() 
	{
		if(showingEditor)
		{
			if(canExit)
			{
				finish();
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this);
			    builder.setMessage(getString(R.string.exitDialog))
			           .setCancelable(false)
			           .setPositiveButton(R.string.yes,  new ExitConfirmDialogListener(EditorActivity.this))
			           .setNegativeButton(R.string.no,  new ExitCancelDialogListener(EditorActivity.this));
			AlertDialog alert = builder.create();
			alert.show();
			}
		}
		else
		{
			showingEditor=true;
		    
			showEditor();
			// Posted to the scroll view's queue rather than run inline, so it runs after this
			// callback and the visibility changes from showEditor.
			horizontalScroll.post(new EditorScrollRunnable(EditorActivity.this));
			backPressHelper.onAction(MainActivity.nextActionCode());
		}
    }
	
	/**
	 * Offers only image/jpeg SEND targets whose package or activity name contains packageName. The
	 * names are lowercased before the test, so packageName must be lowercase to match anything.
	 * The first match becomes the chooser's main intent, and the rest are listed as initial
	 * intents. Uses request code 100, which onActivityResult uses to delete the shared file. When
	 * no image/jpeg activity matches packageName, nothing is started.
	 */
	public void shareImage(String packageName, File fileToShare, String textToShare)
	{
		String shareTitle="Select app to share";
		List<Intent> targetedShareIntents = new ArrayList<Intent>();

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		// With no activity accepting an image/jpeg SEND at all, the method returns without
		// starting anything.
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareIntent, 0);
		if (!resInfo.isEmpty()) 
		{
			for (ResolveInfo resolveInfo : resInfo) 
			{
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				// Matching is by substring, so a short packageName can select several targets
				// whose package or activity names contain it.
				if (resolveInfo.activityInfo.packageName.toLowerCase().contains(packageName) || resolveInfo.activityInfo.name.toLowerCase().contains(packageName)) {
					
					intent.putExtra(Intent.EXTRA_TEXT,textToShare);
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileToShare));
					intent.setPackage(resolveInfo.activityInfo.packageName);
					targetedShareIntents.add(intent);
				}
			}
			if (targetedShareIntents.isEmpty())
			{
				return;
			}
			// The first match is the chooser's main intent and is removed from the list, so with a
			// single match the initial-intents array is empty.
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), shareTitle);
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
			startActivityForResult(chooserIntent, 100);
		}
	}
	
	/**
	 * True when the package named in the literal is installed; getApplicationInfo throws
	 * NameNotFoundException when it is not, which turns into false.
	 */
	boolean isInstagramInstalled(Context context)
	{
	    try
	    {
	        context.getPackageManager().getApplicationInfo("com.instagram.android", 0 );
	        return true;
	    } catch( PackageManager.NameNotFoundException e ) 
	    {
	        return false;
	    }
	}
	
	/**
	 * Same check as the one above, for the package named in this literal.
	 */
	boolean isFacebookInstalled(Context context)
	{
	    try
	    {
	        context.getPackageManager().getApplicationInfo("com.facebook.katana", 0 );
	        return true;
	    } catch( PackageManager.NameNotFoundException e ) 
	    {
	        return false;
	    }
	}
	
	/**
	 * Reports whether any activity that accepts an image/jpeg SEND has "twi" in its lowercased
	 * package or class name. Unlike the two package checks above, it looks at share targets rather
	 * than at one installed package, and returns false when no activity matches.
	 */
	boolean isTwitterInstalled(Context context)
	{
		boolean flag;
		List<Intent> targetedShareIntents = new ArrayList<Intent>();

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, 0);
		
		
			flag=false;
			for (ResolveInfo resolveInfo : resInfo) 
			{
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				if(resolveInfo.activityInfo.packageName.toLowerCase().contains("twi") || resolveInfo.activityInfo.name.toLowerCase().contains("twi"))
				{
					intent.putExtra(Intent.EXTRA_TEXT,"Checkout my new photo! :) ");
					intent.setPackage(resolveInfo.activityInfo.packageName);
					targetedShareIntents.add(intent);
					flag=true;
				}
			}
		
		
		return flag;
	}
	
	
	/**
	 * Rebuilds groups from scratch as eighteen fixed layouts sized from cellWidth and cellHeight.
	 * Each cell gets a fresh id from nextCellId and RelativeLayout params whose RIGHT_OF and BELOW
	 * rules point at ids of earlier cells in the same group, so placement only holds once
	 * addCellViews gives views those ids inside one RelativeLayout. Sizes use integer division:
	 * with a 1000-pixel collage a third is 333, and a row of three covers 999 pixels. nextGroupId
	 * is not reset either.
	 */
	public void buildCellLayouts() 
	{
		
		groups.clear();
		
		//------- group------ 1 cell
		currentGroup= new CollageGroup();
		currentGroup.setId(nextGroupId);
		nextGroupId++;
		// Group 0 has one cell at full collage size and no rules, so it sits at the top-left
		// corner and fills the collage.
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(this.cellWidth,this.cellHeight);
		currentCell= new CollageCell();
		currentCell.setId(nextCellId);
		nextCellId++;
		currentCell.setFlipMode(0);
		currentGroup.addCell( currentCell);
		currentCell.setLayoutParams(layoutParams);
		
		groups.add(currentGroup);//add group 

		//------- group------ 2 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				// Groups 1 to 4 split the width: the left cell has no rule and the right cell is
				// RIGHT_OF it, each half wide and full high, e.g. 540 by 1080 on a 1080-pixel
				// screen. The four differ only in the flip modes passed to the cell views: 0 and 1
				// here, then 1 and 0, then 0 and 4, then 0 and 0.
				RelativeLayout.LayoutParams params1 =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams(params1);
				currentGroup.addCell( currentCell);
				int  targetId;
				// The left cell's id is read before currentCell is replaced, because the right
				// cell's rule needs it.
				targetId=currentCell.getId();
				
				RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight);
				params2.addRule(RelativeLayout.RIGHT_OF,targetId);
				// Advanced only after the left cell's id has been taken, so the left and right
				// cells end up with consecutive ids.
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(1);
				currentCell.setLayoutParams(params2);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 
				
				//------- group------ 2 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				params1 =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(1);
				currentCell.setLayoutParams(params1);
				currentGroup.addCell( currentCell);
				
				targetId=currentCell.getId();
				params2=new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight);
				params2.addRule(RelativeLayout.RIGHT_OF,targetId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams(params2);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 

				//------- group------ 2 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				params1 =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams(params1);
				currentGroup.addCell( currentCell);
				targetId=currentCell.getId();
				
				params2=new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight);
				params2.addRule(RelativeLayout.RIGHT_OF,targetId);
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(4);
				currentCell.setLayoutParams(params2);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 
				
				//------- group------ 2 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				params1 =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams(params1);
				currentGroup.addCell( currentCell);
				
				
				targetId=currentCell.getId();
				
				params2=new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight);
				params2.addRule(RelativeLayout.RIGHT_OF,targetId);
				
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams(params2);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 
				
				//------- group------ 2 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				// Groups 5 to 8 split the height instead: two full-width cells half as high, e.g.
				// 1080 by 540, the second BELOW the first. Their flip modes are 0 and 0 here, then
				// 0 and 4, then 2 and 0, then 0 and 2.
				RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(this.cellWidth,this.cellHeight/2);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( params);
				currentGroup.addCell( currentCell);
				
				params =new RelativeLayout.LayoutParams(this.cellWidth,this.cellHeight/2);
				targetId=currentCell.getId();
				params.addRule(RelativeLayout.BELOW,targetId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( params);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 

				//------- group------ 2 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				params =new RelativeLayout.LayoutParams(this.cellWidth,this.cellHeight/2);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( params);
				currentGroup.addCell( currentCell);
				
				params =new RelativeLayout.LayoutParams(this.cellWidth,this.cellHeight/2);
				targetId=currentCell.getId();
				params.addRule(RelativeLayout.BELOW,targetId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(4);
				currentCell.setLayoutParams( params);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 
				
				//------- group------ 2 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				params =new RelativeLayout.LayoutParams(this.cellWidth,this.cellHeight/2);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(2);
				currentCell.setLayoutParams( params);
				currentGroup.addCell( currentCell);
				
				params =new RelativeLayout.LayoutParams(this.cellWidth,this.cellHeight/2);
				targetId=currentCell.getId();
				params.addRule(RelativeLayout.BELOW,targetId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( params);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 

				//------- group------ 2 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				params =new RelativeLayout.LayoutParams(this.cellWidth,this.cellHeight/2);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( params);
				currentGroup.addCell( currentCell);
				
				params =new RelativeLayout.LayoutParams(this.cellWidth,this.cellHeight/2);
				targetId=currentCell.getId();
				params.addRule(RelativeLayout.BELOW,targetId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(2);
				currentCell.setLayoutParams( params);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 
				
				
				//------- group------ 4 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				// Groups 9 to 12 are two by two grids of quarter-size cells, e.g. 540 by 540.
				// Cells are added column by column: top-left, bottom-left BELOW the first,
				// top-right RIGHT_OF the first, then bottom-right BELOW the top-right and RIGHT_OF
				// the first. Any code that pairs list positions with screen places has to follow
				// this order.
				RelativeLayout.LayoutParams parameters =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams(parameters);
				currentGroup.addCell( currentCell);
				
				// The first cell anchors both the cell below it and the whole right column.
				int firstCellId=currentCell.getId();
				
				parameters =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				parameters.addRule(RelativeLayout.BELOW,firstCellId);
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( parameters);
				currentGroup.addCell( currentCell);
				
				parameters =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				parameters.addRule(RelativeLayout.RIGHT_OF,firstCellId);
				// A second increment in a row skips one id, which is why ids in these groups are
				// not consecutive.
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( parameters);
				currentGroup.addCell( currentCell);
				
				parameters =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				// currentCell is still the top-right cell at this point, so the new cell lands
				// directly below it.
				parameters.addRule(RelativeLayout.BELOW,currentCell.getId());
				parameters.addRule(RelativeLayout.RIGHT_OF,firstCellId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( parameters);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 

				
			
				//------- group------ 4 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				// Group 9 uses flip mode 0 for all four cells; in add order group 10 uses 1, 3, 0,
				// 2, group 11 uses 0, 2, 1, 3 and group 12 uses 2, 0, 3, 1.
				RelativeLayout.LayoutParams parameters1 =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(1);
				currentCell.setLayoutParams( parameters1);
				currentGroup.addCell( currentCell);
				
				firstCellId=currentCell.getId();
				
				parameters1 =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				parameters1.addRule(RelativeLayout.BELOW,firstCellId);
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(3);
				currentCell.setLayoutParams( parameters1);
				currentGroup.addCell( currentCell);
				
				
				parameters1 =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				parameters1.addRule(RelativeLayout.RIGHT_OF,firstCellId);
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( parameters1);
				currentGroup.addCell( currentCell);
				
				parameters1 =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				parameters1.addRule(RelativeLayout.BELOW,currentCell.getId());
				parameters1.addRule(RelativeLayout.RIGHT_OF,firstCellId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(2);
				currentCell.setLayoutParams( parameters1);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 
				
				
				//------- group------ 4 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				parameters =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams(parameters);
				currentGroup.addCell( currentCell);
				
				firstCellId=currentCell.getId();
				
				parameters =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				parameters.addRule(RelativeLayout.BELOW,firstCellId);
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(2);
				currentCell.setLayoutParams(parameters);
				currentGroup.addCell( currentCell);
				
				parameters =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				parameters.addRule(RelativeLayout.RIGHT_OF,firstCellId);
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(1);
				currentCell.setLayoutParams(parameters);
				currentGroup.addCell( currentCell);
				
				parameters =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				parameters.addRule(RelativeLayout.BELOW,currentCell.getId());
				parameters.addRule(RelativeLayout.RIGHT_OF,firstCellId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(3);
				currentCell.setLayoutParams( parameters);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 
				
			
				//------- group------ 4 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				RelativeLayout.LayoutParams paramers =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(2);
				currentCell.setLayoutParams( paramers);
				currentGroup.addCell( currentCell);
				
				firstCellId=currentCell.getId();
				
				paramers =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				paramers.addRule(RelativeLayout.BELOW,firstCellId);
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( paramers);
				currentGroup.addCell( currentCell);
				
				paramers =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				paramers.addRule(RelativeLayout.RIGHT_OF,firstCellId);
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(3);
				currentCell.setLayoutParams( paramers);
				currentGroup.addCell( currentCell);
				
				paramers =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/2);
				paramers.addRule(RelativeLayout.BELOW,currentCell.getId());
				paramers.addRule(RelativeLayout.RIGHT_OF,firstCellId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(1);
				currentCell.setLayoutParams( paramers);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 

				//------- group------ 6 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				// Group 13 is two columns by three rows, each cell half wide and a third high,
				// e.g. 540 by 360. Add order is top-left, middle-left, top-right, middle-right,
				// bottom-left, bottom-right.
				RelativeLayout.LayoutParams put =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/3);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( put);
				currentGroup.addCell( currentCell);
				
				firstCellId=currentCell.getId();
				
				put =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/3);
				put.addRule(RelativeLayout.BELOW,firstCellId);
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( put);
				currentGroup.addCell( currentCell);
				
				put =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/3);
				put.addRule(RelativeLayout.RIGHT_OF,firstCellId);
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( put);
				currentGroup.addCell( currentCell);
				
				put =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/3);
				put.addRule(RelativeLayout.BELOW,currentCell.getId());
				put.addRule(RelativeLayout.RIGHT_OF,firstCellId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				// middleRightId keeps the middle-right cell's id, because currentCell is replaced
				// before the bottom-right cell needs it.
				int  middleRightId=nextCellId;
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( put);
				currentGroup.addCell( currentCell);
				
				put =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/3);
				put.addRule(RelativeLayout.BELOW,currentCell.getId());
				// BELOW the middle-right cell sets the bottom row's height, and ALIGN_PARENT_LEFT
				// pulls the cell into the left column; since all rows are the same height, this
				// matches being below the middle-left cell.
				put.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( put);
				currentGroup.addCell( currentCell);
				
				put =new RelativeLayout.LayoutParams(this.cellWidth/2,this.cellHeight/3);
				put.addRule(RelativeLayout.BELOW,middleRightId);
				// BELOW the saved middle-right id and RIGHT_OF the bottom-left cell put the last
				// cell at bottom-right.
				put.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( put);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 
				

				//------- group------ 6 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				// Group 14 is three columns by two rows, each cell a third wide and half high,
				// e.g. 360 by 540, added row by row. Each top cell is RIGHT_OF the one before it,
				// and each bottom cell is BELOW the first cell, the second and third also RIGHT_OF
				// their predecessor.
				RelativeLayout.LayoutParams coords =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/2);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( coords);
				currentGroup.addCell( currentCell);
				
				
				firstCellId=currentCell.getId();
				
				coords =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/2);
				coords.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( coords);
				currentGroup.addCell( currentCell);
				
				
				coords =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/2);
				coords.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( coords);
				currentGroup.addCell( currentCell);
				
				coords =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/2);
				// BELOW the first cell with no RIGHT_OF rule, so this cell starts the second row
				// at the left edge.
				coords.addRule(RelativeLayout.BELOW,firstCellId);
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( coords);
				currentGroup.addCell( currentCell);
				
				coords =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/2);
				coords.addRule(RelativeLayout.BELOW,firstCellId);
				coords.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( coords);
				currentGroup.addCell( currentCell);
				
				coords =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/2);
				coords.addRule(RelativeLayout.BELOW,firstCellId);
				coords.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( coords);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 
				

				//------- group------ 9 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				
				// Group 15 is a three by three grid of cells a third wide and high, e.g. 360 by
				// 360, added row by row with each cell RIGHT_OF the one before in its row.
				RelativeLayout.LayoutParams mark =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/3);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( mark);
				currentGroup.addCell( currentCell);
				
				firstCellId=currentCell.getId();
				
				mark =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/3);
				mark.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( mark);
				currentGroup.addCell( currentCell);
				
				mark =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/3);
				mark.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( mark);
				currentGroup.addCell( currentCell);
				
				mark =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/3);
				// The second row hangs BELOW the first cell, and the third row BELOW rowEndId, the
				// second row's last cell; either anchor works because every cell in a row has the
				// same height.
				mark.addRule(RelativeLayout.BELOW,firstCellId);
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( mark);
				currentGroup.addCell( currentCell);
				
				mark =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/3);
				mark.addRule(RelativeLayout.BELOW,firstCellId);
				mark.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( mark);
				currentGroup.addCell( currentCell);
				
				
				mark =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/3);
				mark.addRule(RelativeLayout.BELOW,firstCellId);
				mark.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				//last cell of the row, the next row is placed below it
				int  rowEndId=currentCell.getId();
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( mark);
				currentGroup.addCell( currentCell);
				

				mark =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/3);
				mark.addRule(RelativeLayout.BELOW,rowEndId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( mark);
				currentGroup.addCell( currentCell);
				
				mark =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/3);
				mark.addRule(RelativeLayout.BELOW,rowEndId);
				mark.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( mark);
				currentGroup.addCell( currentCell);
				
				mark =new RelativeLayout.LayoutParams(this.cellWidth/3,this.cellHeight/3);
				mark.addRule(RelativeLayout.BELOW,rowEndId);
				mark.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( mark);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 

				//------- group------ 16 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				// Groups 16 and 17 are four by four grids, e.g. 270 by 270 per cell on a
				// 1080-pixel screen, added row by row. Row two hangs BELOW the first cell, and
				// rows three and four hang BELOW rowEndId, which is moved to the last cell of the
				// row above before each new row starts. Group 16 uses flip mode 0 throughout.
				RelativeLayout.LayoutParams points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				firstCellId=currentCell.getId();
				
				
				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				

				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.BELOW,firstCellId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				

				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.BELOW,firstCellId);
				points.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.BELOW,firstCellId);
				points.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.BELOW,firstCellId);
				points.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				// rowEndId now names the last cell of row two, which is the anchor for row three.
				rowEndId=currentCell.getId();
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.BELOW,rowEndId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.BELOW,rowEndId);
				points.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.BELOW,rowEndId);
				points.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.BELOW,rowEndId);
				points.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				// Moves rowEndId to the end of row three so that row four can hang below it.
				rowEndId=currentCell.getId();
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.BELOW,rowEndId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.BELOW,rowEndId);
				points.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.BELOW,rowEndId);
				points.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				points =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				points.addRule(RelativeLayout.BELOW,rowEndId);
				points.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( points);
				currentGroup.addCell( currentCell);
				
				groups.add(currentGroup);//add group 
				
				
				//------- group------ 16 cell
				currentGroup= new CollageGroup();
				currentGroup.setId(nextGroupId);
				nextGroupId++;
				
				// Group 17 uses the same placement as group 16 but alternates flip modes: 0 and 1
				// along rows one and three, 2 and 3 along rows two and four.
				RelativeLayout.LayoutParams point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				firstCellId=currentCell.getId();
				
				
				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				nextCellId++;
				
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(1);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(1);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				

				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.BELOW,firstCellId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(2);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				

				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.BELOW,firstCellId);
				point.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(3);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.BELOW,firstCellId);
				point.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(2);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.BELOW,firstCellId);
				point.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				rowEndId=currentCell.getId();
				nextCellId++;
				currentCell.setFlipMode(3);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.BELOW,rowEndId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.BELOW,rowEndId);
				point.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(1);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.BELOW,rowEndId);
				point.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(0);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.BELOW,rowEndId);
				point.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				rowEndId=currentCell.getId();
				nextCellId++;
				currentCell.setFlipMode(1);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.BELOW,rowEndId);
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(2);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.BELOW,rowEndId);
				point.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(3);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.BELOW,rowEndId);
				point.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(2);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				point =new RelativeLayout.LayoutParams(this.cellWidth/4,this.cellHeight/4);
				point.addRule(RelativeLayout.BELOW,rowEndId);
				point.addRule(RelativeLayout.RIGHT_OF,currentCell.getId());
				
				nextCellId++;
				currentCell= new CollageCell();
				currentCell.setId(nextCellId);
				nextCellId++;
				currentCell.setFlipMode(3);
				currentCell.setLayoutParams( point);
				currentGroup.addCell( currentCell);
				
				// The last group added, so groups ends at index 17, with currentGroup and
				// currentCell left on this group and its last cell.
				groups.add(currentGroup);//add group 
	}


	/**
	 * Sets up the editor and then immediately starts a photo source. The order matters: views are
	 * looked up only after setContentView, cellWidth and cellHeight are set before
	 * buildCellLayouts uses them, and the photo request goes out last, so onActivityResult finds
	 * displayMetrics, the views and groups ready.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);

		backPressHelper=new BackPressHelper(this);
		
		progressBar=(ProgressBar)this.findViewById(R.id.progress);
		wallpaperManager=WallpaperManager.getInstance(EditorActivity.this);
		
		saveLayout = (RelativeLayout) findViewById(R.id.imageForSaveR);
		this.mainLayout=(RelativeLayout)findViewById(R.id.mainR);
		this.mainContainer=(RelativeLayout)findViewById(R.id.mainContainerR);
		
		 adView = (AdView)this.findViewById(R.id.adView);
		//load the banner only when Google Play services report success (0)
		if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext())==0)
		{   
			
			adView.loadAd(new AdRequest.Builder().build()); 
			
		}
		displayMetrics = getResources().getDisplayMetrics();
		
		// Diagonal pixels divided by densityDpi gives the screen size in inches. For 1080 by 1920
		// at 480 dpi, sqrt(1080*1080 + 1920*1920) is about 2203 pixels, or 4.6 inches, so
		// densityScale stays at the density of 3.0. A 1600 by 2560 screen at 320 dpi gives about
		// 3019 / 320, or 9.4 inches, so a density of 2.0 becomes 4.0.
		double diagonalPixels=Math.sqrt(displayMetrics.widthPixels*displayMetrics.widthPixels + displayMetrics.heightPixels*displayMetrics.heightPixels);
        //screen in inches
		double screenInches=diagonalPixels/displayMetrics.densityDpi;
		
		densityScale=displayMetrics.density;
		//if bigger screen
		if(screenInches>9)
		{
			densityScale=densityScale*2;
		}
		//if not very small screen
		else if(screenInches>6)
		{
			densityScale=(float)(densityScale*1.5);
		}
		
		// Both come from widthPixels, so the collage is a square as wide as the screen, e.g. 1080
		// by 1080.
		this.cellWidth=displayMetrics.widthPixels;
		this.cellHeight=displayMetrics.widthPixels;
		
		this.shareButton=(ImageView)this.findViewById(R.id.shareI);
		this.shareButton.setOnClickListener(new ShareButtonClickListener(EditorActivity.this));
		
		
		this.saveButton=(ImageView)this.findViewById(R.id.saveI);
		this.saveButton.setOnClickListener(new SaveOptionsClickListener(EditorActivity.this));
		
		this.horizontalScroll=(HorizontalScrollView)this.findViewById(R.id.horizontalScrollView1);
		
	
		//background list
		this.backgroundContainer=(RelativeLayout)this.findViewById(R.id.bgsContainerR);
		this.backgroundContainer.setVisibility(View.VISIBLE);
		
		// The four thumbnail adapters differ only in the tab mode passed in. stickerAdapter is the
		// one attached at start.
		this.stickerAdapter= new ThumbnailListAdapter(EditorActivity.this,2);
		this.resoAdapter= new ThumbnailListAdapter(EditorActivity.this,1);
		this.modeAdapter= new ThumbnailListAdapter(EditorActivity.this,0);
		this.effectAdapter= new ThumbnailListAdapter(EditorActivity.this,3);
			
		this.backgroundList=(HorizontalListView)this.findViewById(R.id.bgListViewH);
		
		
		this.removeButton=(ImageView)this.findViewById(R.id.removeI);
		this.removeButton.setOnClickListener(new OverlayCloseClickListener(EditorActivity.this));

		
		this.effectButton=(ImageView)this.findViewById(R.id.effectI);
		this.effectButton.setOnClickListener(new EffectTabClickListener(EditorActivity.this));

		this.pinsButton=(ImageView)this.findViewById(R.id.pinsI);
		this.pinsButton.setOnClickListener(new StickerTabClickListener(EditorActivity.this));
		
		
		this.modeButton=(ImageView)this.findViewById(R.id.modeI);
		this.modeButton.setOnClickListener(new ModeTabClickListener(EditorActivity.this));

		this.resolutionButton=(ImageView)this.findViewById(R.id.resoI);
		this.resolutionButton.setOnClickListener(new ResoTabClickListener(EditorActivity.this));

		this.closeButton=(ImageView)this.findViewById(R.id.closeI);
		this.closeButton.setOnClickListener(new ScrollResetClickListener(EditorActivity.this));

		
		// The strip starts on stickerAdapter; item clicks from any adapter placed on it go through
		// GalleryItemClickListener.
		this.backgroundList.setAdapter(this.stickerAdapter);
		this.backgroundList.setOnItemClickListener( new GalleryItemClickListener(EditorActivity.this));
		
		// An empty list, so photoSortView starts with no images of its own before loadImages.
		ArrayList<Integer> images = new ArrayList<Integer>();
		
		
		this.photoSortView=(PhotoSortrView)this.findViewById(R.id.imageI);

		this.photoSortView.setListener(EditorActivity.this);
		
		this.photoSortView.setImageList(images);
		this.photoSortView.loadImages();
		
		// All eighteen layouts are built before any photo arrives, so the result handlers only
		// have to fill cells.
		this.buildCellLayouts();
		
		// With no extras, or with the camera extra false or missing, the pick activity is started;
		// only an explicit true camera flag opens the camera.
		Bundle extras=getIntent().getExtras();
		
		if(extras!=null)
		{
			boolean isCamera=extras.getBoolean("camera",false);
			if(isCamera)//check wether camera or pick 
			{
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				
				// fileStore and imagePath are set only on this path, and the cameraRequest branch
				// of onActivityResult reads both.
				fileStore= new PhotoFileStore(EditorActivity.this);
				imagePath= this.fileStore.getFile(cameraFileName).getAbsolutePath();
			
				
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.fileStore.getFile(cameraFileName)));
				// The camera writes into the EXTRA_OUTPUT file, and onActivityResult reads it back
				// from imagePath rather than from the returned intent.
				startActivityForResult(cameraIntent, cameraRequest);
				
			}
			else//start pick
			{
				// A custom action; the activity that handles it answers with the single_path and
				// single_isOnSdCard extras read in onActivityResult.
				Intent pickIntent = new Intent("mirror.ACTION_PICK");
				startActivityForResult(pickIntent, pickRequest);
				
			}
		}
		else
		{
			Intent pickIntent = new Intent("mirror.ACTION_PICK");
			startActivityForResult(pickIntent, pickRequest);
			
		}
	}
	/**
	 * Frees image memory: unloads photoSortView's images, then recycles each bitmap field that is
	 * still set and clears it, so no later code can reach a recycled bitmap through these fields.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		if(this.photoSortView!=null)
		{
			this.photoSortView.unloadImages();
		}
		if( this.saveBitmap!=null)
		{
			this.saveBitmap.recycle();
			this.saveBitmap=null;
		}
		if(this.sourceBitmap!=null)
		{
			this.sourceBitmap.recycle();
			this.sourceBitmap = null;
		}
		if(this.previewBitmap!=null)
		{
			this.previewBitmap.recycle();
			this.previewBitmap=null;
		}
	
	}
	
	/**
	 * Redraws the current group's existing cell views from previewBitmap at each cell's size,
	 * passing false where addCellViews passes true. Cells with no view in the layout are skipped,
	 * so a call before addCellViews changes nothing.
	 */
	public void refreshCellBitmaps()
	{
		for(int i=0; i<groups.get(currentGroupIndex).getCells().size();i++)//cell size
		{
			CollageCellView collageCellView=(CollageCellView)this.findViewById(groups.get(this.currentGroupIndex).getCells().get(i).getId());
			
			if(collageCellView!=null)
			{
				collageCellView.setBitmap(this.previewBitmap
						,groups.get(currentGroupIndex).getCells().get(i).getLayoutParams().width
						,groups.get(currentGroupIndex).getCells().get(i).getLayoutParams().height,
						false);
			}
		}
	}

	/**
	 * An index of -1 from photoSortView switches removeButton to remove_btnsel; any other index
	 * shows remove_btn.
	 */
	@Override
	public void onSelectionChanged(int selectedIdx)
	{
		if(selectedIdx==-1)
		{
			this.removeButton.setImageResource(R.drawable.remove_btnsel);
		}
		else
		{
			this.removeButton.setImageResource(R.drawable.remove_btn);
		}
	}
	
	/**
	 * Works like onCellDragged but calls applyMove: the touch point is stored and given to every
	 * other cell view of the current group, leaving out the reporting cell and cells without a
	 * view.
	 */
	@Override
	public void onCellMoved(int id, float x, float y) 
	{
		touchX=x;
		touchY=y;
		
		for(int i=0;i<groups.get(currentGroupIndex).getCells().size();i++)
		{
			if(id!=groups.get(currentGroupIndex).getCells().get(i).getId())
			{
				CollageCellView collageCellView=(CollageCellView)this.findViewById(groups.get(this.currentGroupIndex).getCells().get(i).getId());
				
				if(collageCellView!=null)
				{
					collageCellView.applyMove(x, y);
				}
			}
		}
		
	}
    /**
     * Brings back the editor controls: save and share buttons visible and the background strip
     * container gone. The rest happens in EditorDelayedRunnable, posted to backgroundList so it
     * runs after this call returns.
     */
    public void showEditor()
    {
    	this.saveButton.setVisibility(View.VISIBLE);
    	this.shareButton.setVisibility(View.VISIBLE);
    	this.backgroundContainer.setVisibility(View.GONE);
    	this.backgroundList.post(new EditorDelayedRunnable(EditorActivity.this));
    }
	
	/**
	 * Starts processing a newly decoded sourceBitmap, and finishes the activity when there is
	 * none. Otherwise previewBitmap becomes a bitmap made from sourceBitmap, and any earlier
	 * ImageFilterTask is cancelled, with interruption allowed, before a new one is executed.
	 */
	public void prepareBitmap()
	{
		if(this.sourceBitmap==null)
		{
			finish();
			return;
		}
		
		this.previewBitmap= Bitmap.createBitmap(sourceBitmap);
		// INVISIBLE rather than GONE, so the container keeps its space in the layout while the
		// task runs.
		this.backgroundContainer.setVisibility(View.INVISIBLE);
		
		if(this.loadTask!=null)
		{
			this.loadTask.cancel(true);
		}
		
		this.loadTask=new ImageFilterTask(EditorActivity.this);
		this.loadTask.execute(0,0);
	}

	
}
