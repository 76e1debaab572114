/*
 * Buckets rectangles into a uniform grid over a 1920×1080 area, so overlap queries test only
 * rectangles in the cells a query covers. insert and remove register a rectangle in every cell
 * from its top-left to its bottom-right corner, clamped to the grid. findIntersections and
 * intersects walk the same cell span for a region's bounds, skipping rectangles already seen in
 * another cell. remove must get the geometry the rectangle had at insert time, or it searches
 * different cells.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

public class RectangleSpatialIndex {
    /**
     * Indexed [column][row]; each list holds every stored rectangle touching that cell, so one
     * rectangle can appear in many lists.
     */
    private LinkedList[][] cells;
    private int cellWidth;
    private int cellHeight;
    private int columns;
    private int rows;

    public RectangleSpatialIndex(int columnCount, int rowCount) {
        columns = columnCount;
        rows = rowCount;
        cells = new LinkedList[columnCount][rowCount];
        // Uses integer division: 8 columns and 4 rows give 240×270 pixel cells, and any leftover
        // pixels fall into the clamped last column or row.
        cellWidth = 1920 / columnCount;
        cellHeight = 1080 / rowCount;
        int col = 0;
        while (col < columnCount) {
            int row = 0;
            while (row < rowCount) {
                cells[col][row] = new LinkedList();
                row++;
            }
            col++;
        }
    }

    public void clear() {
        int col = 0;
        while (col < cells.length) {
            int row = 0;
            while (row < cells[col].length) {
                cells[col][row].clear();
                row++;
            }
            col++;
        }
    }

    public void insert(Rectangle region) {
        // Example with 240×270 cells: x=500, y=100, width 300, height 200 gives columns 2–3 and
        // rows 0–1, four cells. The far edge uses x+width, so a rectangle ending exactly on a cell
        // boundary is also listed in the next cell, and coordinates past the grid clamp to the
        // edge cells.
        int startCol = Math.max(Math.min(region.x / cellWidth, columns - 1), 0);
        int startRow = Math.max(Math.min(region.y / cellHeight, rows - 1), 0);
        int endCol = Math.max(Math.min((region.x + region.width) / cellWidth, columns - 1), 0);
        int endRow = Math.max(Math.min((region.y + region.height) / cellHeight, rows - 1), 0);
        int col = startCol;
        while (col <= endCol) {
            int row = startRow;
            while (row <= endRow) {
                cells[col][row].add(region);
                row++;
            }
            col++;
        }
    }

    public void remove(Rectangle region) {
        int startCol = Math.max(Math.min(region.x / cellWidth, columns - 1), 0);
        int startRow = Math.max(Math.min(region.y / cellHeight, rows - 1), 0);
        int endCol = Math.max(Math.min((region.x + region.width) / cellWidth, columns - 1), 0);
        int endRow = Math.max(Math.min((region.y + region.height) / cellHeight, rows - 1), 0);
        int col = startCol;
        while (col <= endCol) {
            int row = startRow;
            while (row <= endRow) {
                // LinkedList.remove uses Rectangle.equals, so it removes the first stored
                // rectangle with equal coordinates, which need not be the same object.
                cells[col][row].remove(region);
                row++;
            }
            col++;
        }
    }

    public Collection findIntersections(CachedImageRegion cachedRegion) {
        Rectangle bounds = cachedRegion.getBounds();
        LinkedList intersections = new LinkedList();
        if (bounds != null) {
            int startCol = Math.max(Math.min(bounds.x / cellWidth, columns - 1), 0);
            int startRow = Math.max(Math.min(bounds.y / cellHeight, rows - 1), 0);
            int endCol = Math.max(Math.min((bounds.x + bounds.width) / cellWidth, columns - 1), 0);
            int endRow = Math.max(Math.min((bounds.y + bounds.height) / cellHeight, rows - 1), 0);
            // Rectangles hash by value, so equal rectangles stored separately are checked and
            // reported once.
            HashSet processedSet = new HashSet();
            int col = startCol;
            while (col <= endCol) {
                int row = startRow;
                while (row <= endRow) {
                    for (Iterator cellIterator = cells[col][row].iterator(); cellIterator.hasNext(); ) {
                        Rectangle other = (Rectangle) cellIterator.next();
                        if (!processedSet.contains(other)) {
                            processedSet.add(other);
                            if (bounds.intersects(other)) {
                                // The returned list holds the overlap areas, not the stored
                                // rectangles themselves.
                                intersections.add(bounds.intersection(other));
                            }
                        }
                    }
                    row++;
                }
                col++;
            }
            return intersections;
        } else {
            // A region without bounds yields an empty list.
            return intersections;
        }
    }

    public boolean intersects(CachedImageRegion cachedRegion) {
        Rectangle bounds = cachedRegion.getBounds();
        if (bounds != null) {
            int startCol = Math.max(Math.min(bounds.x / cellWidth, columns - 1), 0);
            int startRow = Math.max(Math.min(bounds.y / cellHeight, rows - 1), 0);
            int endCol = Math.max(Math.min((bounds.x + bounds.width) / cellWidth, columns - 1), 0);
            int endRow = Math.max(Math.min((bounds.y + bounds.height) / cellHeight, rows - 1), 0);
            HashSet processedSet = new HashSet();
            int col = startCol;
            while (col <= endCol) {
                int row = startRow;
                while (row <= endRow) {
                    for (Iterator cellIterator = cells[col][row].iterator(); cellIterator.hasNext(); ) {
                        Rectangle other = (Rectangle) cellIterator.next();
                        if (!processedSet.contains(other)) {
                            processedSet.add(other);
                            if (bounds.intersects(other)) {
                                // Stops at the first overlap, which is cheaper than checking
                                // whether findIntersections returns anything.
                                return true;
                            }
                        }
                    }
                    row++;
                }
                col++;
            }
            return false;
        } else {
            return false;
        }
    }
}
