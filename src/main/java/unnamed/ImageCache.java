package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * ImageCache allocates one large image and hands out regions of it to CachedImageRegion objects.
 * ImageCache maintains a list of CacheSpaces that are still "loose" so to speak.
 * 		*released images become loose
 */
public final class ImageCache implements OverlayHandler {
	//keep these 2 variable together!
	private Image cacheImage = null;
	private Graphics2D cacheGraphics = null;


	private Container container;
	/**
	 * Keys are Integer region ids; values are the exact-size CacheSpace given to that region, not
	 * the larger space it was split from.
	 */
	private HashMap regionMap;

	private LinkedList regionsInCache;
	private LinkedList freeSpaces;
	/**
	 * Holds every node of the space tree, free or not; a node's children always tile its
	 * rectangle.
	 */
	private LinkedList allSpaces;
	private boolean paused;

	public boolean isPaused () {
		return paused;
	}

	public void pause () {
		paused = true;
	}

	//returns null if paused
	public Graphics getGraphics () {
		if (!paused)
			return cacheGraphics;
		else
			return null;
	}

	/**
	 * Constructor instantiates the cache image, all intermediary lists and an initial CacheSpace that covers the full cache, and releases the CacheSpace.
	 */
	public ImageCache () {
		// With caching disabled every field stays null, so the public methods that touch the lists
		// will fail if called.
		if (CacheSettings.cachingEnabled) {
			paused = true;
			cacheImage = ImageFactory.createImage(CacheSettings.cacheWidth, CacheSettings.cachHeight);

			cacheGraphics = (Graphics2D) cacheImage.getGraphics();

			regionsInCache = new LinkedList(); //all the CachedImageRegions
			freeSpaces = new LinkedList(); //all the free CacheSpaces
			allSpaces = new LinkedList(); //all the CacheSpaces
			regionMap = new HashMap(); //map which associates each region id with a CacheSpace

			//initializer: one huge rectangle that will eventually become all the spaces of the cache
			CacheSpace topSpace = new CacheSpace(0, 0, CacheSettings.cacheWidth, CacheSettings.cachHeight, null);
			
			allSpaces.add(topSpace);

			// Releasing before any allocation makes the whole image the single free space.
			releaseSpace(topSpace);
		}
	}

	/**
	 * MUST BE CALLED BY ANYTHING RELEASING A REGION.
	 * Checks to see if debug flag is set, and if so, draws out the released spaces.
	 * @param r
	 */
	public void releaseSpace(CacheSpace r) {
		// Outside paused mode the space is not added to freeSpaces, so it is lost to later
		// allocations.
		if (paused) {
			if (DebugFlags.getInstance().showFreeSpaces()) {
				//graphical reporting for debugging
				cacheGraphics.setColor(Color.red);
				cacheGraphics.fillRect(r.x, r.y, r.width, r.height);
			}
			freeSpaces.add(r);
		}
	}

	/**
	 * gets a CacheSpace for a CachedImageRegion (and if necessary makes room),
	 * then returns a CachedImage object pointing into the cacheImage for use
	 */
	public CachedImage allocateRegion (CachedImageRegion region) {
		if (paused) {
			if (isCacheable(region)) {
				// A region that is already cached and has the same size keeps its slot; a size
				// change frees the old slot first and allocates again.
				if (regionsInCache.contains(region)) { //no need to reassign if already present
					//grab the CachedImageRegion from cache

					Rectangle bnds = (CacheSpace)regionMap.get(new Integer(region.getRegionId()));

					if (bnds.width == region.getWidth() && bnds.height == region.getHeight()) {
						cacheGraphics.clearRect(bnds.x, bnds.y, bnds.width, bnds.height);

						//same size: clear the old slot and reuse it
						CachedImage cImage = new CachedImage();
						cImage.setImage(cacheImage);
						cImage.setGraphics(cacheGraphics);
						cImage.setX(bnds.x);
						cImage.setY(bnds.y);
						return cImage;
					}
					else {
						removeRegion(region);
						// removeRegion already removes the region from the list, so this second
						// remove does nothing.
						regionsInCache.remove(region);
					}
				}
				//find a free CacheSpace that can hold the region
				CacheSpace space = findFreeSpace(region);

				// Each pass evicts the oldest region; once the cache is empty, a region that still
				// cannot fit gets null rather than looping forever.
				while (space == null) {
					if (regionsInCache.isEmpty())
						return null;
					makeRoom(region.getWidth(), region.getHeight());
					space = findFreeSpace(region);
				}

				//Alloc a CacheSpace for region

				splitSpace(space, region);

				regionsInCache.addLast(region);

				// The map keeps the region's own tree node: the child that splitSpace created, or the
				// space itself on an exact fit, so that removing the region can merge its parent.
				CacheSpace finalSpace = space.children.isEmpty() ? space : (CacheSpace) space.children.getFirst();
				regionMap.put(new Integer(region.getRegionId()), finalSpace);
				//create a new CachedImage wrapping the cache image

				CachedImage cImage = new CachedImage();
				cImage.setGraphics(cacheGraphics);
				cImage.setImage(cacheImage);
				cImage.setX(space.x);
				cImage.setY(space.y);

				return cImage;
			}
		}
		return null;
	}

	private boolean isCacheable (CachedImageRegion r) {
		if (r == null)
			return false;
		// Regions bigger than the configured maximum, or with zero or negative size, are never
		// cached and get null.
		if (r.getWidth() > CacheSettings.maxCachedImageWidth ||
				r.getHeight() > CacheSettings.maxCachedImageHeight) {
			return false;
		}
		if (r.getWidth() <= 0 || r.getHeight() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * finds a free space that a region could fit into
	 * @param region
	 * @return the exact fit if there is one, otherwise the tightest fitting space, or null
	 */
	private CacheSpace findFreeSpace (CachedImageRegion region) {
		int w = region.getWidth();
		int h = region.getHeight();
		CacheSpace best = null;

		// Starting below zero lets the first fitting space always win, since any fit factor is
		// above zero.
		float bestFactor = -1;

		ListIterator iterator = freeSpaces.listIterator();
		while (iterator.hasNext()) {
			CacheSpace space = (CacheSpace) iterator.next();
			if (space.width == w && space.height == h) {
				//best possible fit found, exact
				return space;
			}

			if (space.width >= w && space.height >= h) {
				//ok this space fits but is it the best one?
				float factor = (float) (w * h) / (float) (space.width * space.height);
				if (factor > bestFactor) {
					bestFactor = factor;
					best = space;
				}
			}
		}

		return best;
	}

	/**
	 * This method is called when no space big enough for a requested region exists.
	 * we need to start "getting rid of images", and keep trying
	 * @param regWidth
	 * @param regHeight
	 */
	private void makeRoom (int regWidth, int regHeight) {
		//remove top   

		CachedImageRegion toRemove = selectRegionToEvict(regWidth, regHeight);

		// Only one region is removed per call; the caller retries the search and calls again if it
		// still finds no fit.
		removeRegion(toRemove);
	}

	/**
	 * selects CachedImageRegion to evict
	 * @param regWidth
	 * @param regHeight
	 * @return the oldest cached region, or null if the cache is empty
	 */
	private CachedImageRegion selectRegionToEvict (int regWidth, int regHeight) {
		//first in first out
		if (regionsInCache.size() == 0)
			return null;

		// FIFO: the region cached first is removed first, whatever size is requested.
		return (CachedImageRegion) regionsInCache.getFirst();
	}

	/**
	 * Removes a region from the cache, releases its space and merges free spaces where possible.
	 * The image itself is not cleared.
	 * @param region
	 */
	public void removeRegion(CachedImageRegion region) {
		if (paused) {
			if (region == null) {
				// Only a stack trace is printed; the method goes on and fails when it reads the
				// region id.
				new Throwable("Passing nulled CachedImageRegion instance to be removed from cached").printStackTrace();
			}
			if (!regionsInCache.contains(region)) {
				new Throwable("Passed CachedImageRegion is not in cached arraylist").printStackTrace();
			}
			//remove the region from the list of cached regions
			regionsInCache.remove(region);

			CacheSpace freedRectangle = (CacheSpace) regionMap.remove(new Integer(region.getRegionId()));
			releaseSpace(freedRectangle);

			//now move tree up (iteratively) and merge spaces
			//for each parent whose children are all free, clear its children

			//if after cleaning the parent is still free, check for merges to go on.

			CacheSpace parent = freedRectangle.parent;

			if (parent != null) {
				LinkedList children = getFreeChildren(parent);

				// Climbs while every child of the current node is free, collapsing each into its
				// parent; stops at the root, where getFreeChildren(null) returns an empty list.
				while (children.size() != 0 && parent.children.size() == children.size()) {
					//all children are free.. clear them and go up until children are not all free

					clearChildren(parent);
					parent = parent.parent;

					children = getFreeChildren(parent);
				}

				// Two free children left means the two side-by-side siblings of a three-way split
				// may be joined.
				if (children.size() == 2) {
					//cross merge
					mergeTwoHorizontal(parent);
					children = getFreeChildren(parent);
				}

				if (children.size() == 1) {
					CacheSpace freeChild = (CacheSpace) children.get(0); //only one free child left

					// A free child at the top spanning the full width is the upper half of a
					// vertical split; the merge is also tried one level up.
					if (freeChild.y == freeChild.parent.y &&
							freeChild.width == freeChild.parent.width)
					{
						mergeTwoVertical(freeChild.parent);
						if (freeChild.parent != null) {
							mergeTwoVertical(freeChild.parent.parent);
						}
					}
					else {
						if (freeChild.y != freeChild.parent.y &&
								freeChild.width == freeChild.parent.width) {
							mergeTwoVerticalAlt(freeChild.parent);
							if (freeChild.parent != null) {
								mergeTwoVerticalAlt(freeChild.parent.parent);
							}
						}
						else {
							// A free child at the top-left corner narrower than its parent belongs
							// to a three-way split, merged at the parent or grandparent.
							if (freeChild.y == freeChild.parent.y &&
									freeChild.x == freeChild.parent.x &&
									freeChild.width != freeChild.parent.width) {
								if (freeChild.parent.children.size() == 2) {
									CacheSpace grand = freeChild.parent.parent;
									if (grand != null) {
										if (grand.children.size() == 3) {
											mergeThreeSpaces(grand);
										}
									}
								}
								else {
									if (freeChild.parent.children.size() == 3) {
										mergeThreeSpaces(freeChild.parent);
									}
								}
							}
						}
					}
				}
			} //end if for parent != null
		}
	}

	/**
	 * 
	 * @param r
	 * @return	list containing all children of r which are free
	 */
	private LinkedList getFreeChildren (CacheSpace r) {
		LinkedList list = new LinkedList();
		if (r == null) {
			return list;
		}

		for (ListIterator iterator = r.children.listIterator();
				iterator.hasNext();) {
			CacheSpace child = (CacheSpace) iterator.next();
			if (freeSpaces.contains(child)) {
				list.add(child);
			}
		}

		return list;
	}

	/**
	 * removes all children of r and releases r
	 * @param r
	 */
	private void clearChildren (CacheSpace r) {
		if (r == null) {
			// Only reported; the next line then fails on r.children.
			new Throwable("Passing null Cache Rectangle SPACE").printStackTrace();
		}
		//remove all children from freeSpaces AND allSpaces lists

		while (r.children.size() != 0) {
			CacheSpace child = (CacheSpace) r.children.getFirst();
			child.setParent(null);
			r.children.remove(child);

			freeSpaces.remove(child);
			allSpaces.remove(child);
		}

		// Prevents the parent from being added to freeSpaces a second time.
		if (!freeSpaces.contains(r)) {
			releaseSpace(r);
		}
	}

	/**
	 * This method prints a stack trace if the assumed structure is not found.
	 * @param r
	 */
	private void mergeThreeSpaces (CacheSpace r) {
		if (r == null) return;
		if (r.children.size() != 3) return;

		//one structure: 2 children are perfectly horizontal siblings, with a third child being at the bottom
		CacheSpace r1 = (CacheSpace) r.children.get(0);
		CacheSpace r2 = (CacheSpace) r.children.get(1);

		if (r1.y != r2.y) {
			new Throwable("First two children of parent with 3 do not have the same y coordinate").printStackTrace();
		}

		if (r1.x + r1.width != r2.x) {
			new Throwable("First two children of parent with 3 are not horizontally adjacent").printStackTrace();
		}

		if (r2.children.size() != 2) return;

		CacheSpace r3 = (CacheSpace) r2.children.get(0);
		CacheSpace r4 = (CacheSpace) r2.children.get(1);

		if (r3.y != r4.y) return;
		if (r3.x + r3.width != r4.x) return;
		if (r1.height != r3.height) return;

		if (!freeSpaces.contains(r1)) return;
		if (!freeSpaces.contains(r3)) return;


		// Joins free r1 with free r3, the top-left child of r2, into one wider space; r4 is moved
		// up to r and r2 is dropped.
		r.children.remove(r1);

		r.children.remove(r2);
		r4.setParent(r);
		r.children.addFirst(r4);

		freeSpaces.remove(r1);
		freeSpaces.remove(r3);
		allSpaces.remove(r1);
		allSpaces.remove(r3);


		CacheSpace result = new CacheSpace(r1.x, r1.y, r1.width + r3.width, r1.height, r);
		r.children.addFirst(result);
		releaseSpace(result); //also adds to freeSpaces list
		allSpaces.add(result);
	}

	private void mergeTwoHorizontal (CacheSpace r) {
		if (r.children.size() != 3) return;

		CacheSpace r1 = (CacheSpace) r.children.get(0);
		CacheSpace r2 = (CacheSpace) r.children.get(1);

		// Only two free children of equal height that touch edge to edge can become one rectangle.
		if (r1.y != r2.y) return;
		if (r1.height != r2.height) return;
		if (r1.x + r1.width != r2.x) return;

		if (!freeSpaces.contains(r1)) return;
		if (!freeSpaces.contains(r2)) return;

		r.children.remove(r1);
		r.children.remove(r2);
		freeSpaces.remove(r1);
		freeSpaces.remove(r2);
		allSpaces.remove(r1);
		allSpaces.remove(r2);

		CacheSpace result = new CacheSpace(r1.x, r1.y, r1.width + r2.width, r1.height, r);
		r.children.addFirst(result);
		releaseSpace(result); //also adds to freeSpaces list
		allSpaces.add(result);
	}

	private void mergeTwoVertical (CacheSpace r) {
		//r is the parent to restructure

		if (r == null) return;
		if (r.children.size() != 2) return;

		//this is the original structure it assumes:
		/*
			r0
		r1		r2
			 r3	r4		
		 */

		CacheSpace r1 = (CacheSpace) r.children.get(0);
		CacheSpace r2 = (CacheSpace) r.children.get(1);

		if (r2.children.size() != 2) return;

		//r3 is the freed one

		CacheSpace r3 = (CacheSpace) r2.children.get(0);
		CacheSpace r4 = (CacheSpace) r2.children.get(1);

		if (r3.y > r4.y) { //for debugging  -- this follows the .get(0) is first labeling
			new Throwable("ALERT!!!!!!!!!!!!!").printStackTrace();
		}

		//r1 HAS TO BE FREE ALSO
		if (!freeSpaces.contains(r1)) return;
		if (!freeSpaces.contains(r3)) return;

		// r1 and r3 must line up in x and width so that stacking them gives one rectangle.
		if (r1.width != r3.width) return;

		if (r1.x != r3.x) return;

		//merge r1 and r3, and move r4 up to r

		//remove everything from r:
		r.children.remove(r1);
		r.children.remove(r2);

		allSpaces.remove(r1);
		allSpaces.remove(r2);
		freeSpaces.remove(r1);

		r2.children.remove(r4);
		r2.children.remove(r3);
		allSpaces.remove(r3);
		freeSpaces.remove(r3);

		//new r3:
		r3 = new CacheSpace(r1.x, r1.y, r1.width, r1.height + r3.height, r);
		releaseSpace(r3);
		allSpaces.add(r3);

		r4.setParent(r);

		//reorder r's children now:
		r.children.add(r3);
		r.children.add(r4);
	}


	private void mergeTwoVerticalAlt (CacheSpace r) {
		//r is the parent to restructure

		if (r == null) return;
		if (r.children.size() != 2) return;

		//this is the original structure it assumes:
		/*
			r0
		r1		r2
	 r3	r4
		 */

		CacheSpace r1 = (CacheSpace) r.children.get(0);
		CacheSpace r2 = (CacheSpace) r.children.get(1);

		if (r1.children.size() != 2) return;

		CacheSpace r3 = (CacheSpace) r1.children.get(0);
		CacheSpace r4 = (CacheSpace) r1.children.get(1);

		//r2 and r4 have to be free
		if (!freeSpaces.contains(r2)) return;
		// Mirror of mergeTwoVertical: the free r4 under r1 is joined with the free r2 directly
		// below it, and r3 moves up to r.
		if (!freeSpaces.contains(r4)) return;

		//r4 and r2 have to be the same width
		if (r4.width != r2.width) return;

		//r4 and r2 have to have the same x
		if (r4.x != r2.x) return;

		//r2 has to lie directly below r4
		if (r2.y != r4.y + r4.height) return;

		//merge r4 and r2, and move r3 up to r

		//remove everything from r:

		r.children.remove(r1);
		allSpaces.remove(r1);

		r.children.remove(r2);
		allSpaces.remove(r2);
		freeSpaces.remove(r2);

		r1.children.remove(r4);
		allSpaces.remove(r4);
		freeSpaces.remove(r4);

		r1.children.remove(r3);
		r3.setParent(r);

		r.children.add(r3);

		//new r4:
		r4 = new CacheSpace(r4.x, r4.y, r4.width, r4.height + r2.height, r);
		r.children.add(r4);
		allSpaces.add(r4);
		releaseSpace(r4);
	}

	/**
	 * releases the cache graphics and the cache image
	 */
	public void disposeImage() {
		if (cacheGraphics != null) {
			cacheGraphics.dispose();
			cacheGraphics = null;
		}
		if (cacheImage != null) {
			cacheImage.flush();
			cacheImage = null;
		}
	}

	public void dispose() {
		disposeImage();
	}

	public boolean containsRegion (CachedImageRegion r) {
		return regionsInCache.contains(r);
	}

	public void setContainer(Container component) {
		this.container = component;
	}

	/**
	 * finds a CachedImageRegion in cache
	 * @param region
	 * @return a CachedImage for the region, or null if it has no space in the cache
	 */
	public CachedImage findRegion(CachedImageRegion region) {
		Integer iInt = new Integer(region.getRegionId());
		if (regionMap.containsKey(iInt)) {
			CacheSpace cRectangle = (CacheSpace)regionMap.get(iInt);

			CachedImage cImage = new CachedImage();
			cImage.setImage(cacheImage);
			cImage.setGraphics(cacheGraphics);
			cImage.setX(cRectangle.x);
			cImage.setY(cRectangle.y);
			return cImage;
		}

		return null;
	}

	private void splitSpace (CacheSpace s, CachedImageRegion r) {
		freeSpaces.remove(s);
		int w = r.getWidth();
		int h = r.getHeight();

		// The region always takes the top-left corner of s; the rest is released as one or two
		// free children.
		if (!(s.width == w && s.height == h)) { //nothing to split if the sizes match
			if (s.width == w) {
				//overlap by addition of height only

				CacheSpace newLeft = new CacheSpace(s.x, s.y, w, h, s);
				allSpaces.add(newLeft);
				s.children.add(newLeft);

				//release the space below
				CacheSpace newDown = new CacheSpace(s.x, s.y + h, w, s.height - h, s);
				releaseSpace(newDown);
				allSpaces.add(newDown);
				s.children.add(newDown);
			}
			else {
				if (s.height == h) {
					//overlap by addition of width

					CacheSpace newLeft = new CacheSpace(s.x, s.y, w, h, s);
					allSpaces.add(newLeft);
					s.children.add(newLeft);

					//release the space to the right
					CacheSpace newRight = new CacheSpace(s.x + w, s.y, s.width - w, s.height, s);
					releaseSpace(newRight);
					allSpaces.add(newRight);
					s.children.add(newRight);
				}
				else {//overlap by addition of both width and height

					CacheSpace newLeft = new CacheSpace(s.x, s.y, w, h, s);
					allSpaces.add(newLeft);
					s.children.add(newLeft);

					//the space to the right has the region's height,
					//the space below spans the full width

					CacheSpace newRight = new CacheSpace(s.x + w, s.y, s.width - w, h, s);
					releaseSpace(newRight);
					allSpaces.add(newRight);
					s.children.add(newRight);

					// Example: a 40x30 region in an 100x80 space leaves a 60x30 right child and a
					// 100x50 child below.
					CacheSpace newDown = new CacheSpace(s.x, s.y + h, s.width, s.height - h, s);
					releaseSpace(newDown);
					allSpaces.add(newDown);
					s.children.add(newDown);
				}
			}
		}
	}

	
	public void paintCache () {
		// The image is drawn at a fixed offset of 5, 30 into the container.
		Graphics g = container.getGraphics();
		g.drawImage(cacheImage, 5, 30, null);
		g.dispose();
	}
}
