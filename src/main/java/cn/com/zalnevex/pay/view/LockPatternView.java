/*
 * Draws a 3 x 3 grid centred in a square area and turns touches into an ordered list of cells. A
 * touch down clears the old pattern, and each cell hit while moving is added once through addCell,
 * which also fills in a skipped middle cell. Lifting the finger reports the pattern. pattern and
 * drawLookup always change together, so drawing and the duplicate check agree.
 */
package cn.com.zalnevex.pay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3 x 3 gesture lock: the finger joins cells into a pattern, reported to the OnPatternListener.
 * A pattern is saved as text with patternToString (one digit, row * 3 + column, per cell).
 */
public class LockPatternView extends View {

    /** One cell; the 9 cells are shared, so patterns compare by List.equals. */
    public static final class Cell {
        /**
         * Every cell is created once here and handed out by of, so equal positions are the same
         * object.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /** Correct: drawn normally; Wrong: drawn in red until cleared. */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final ArrayList<Cell> pattern = new ArrayList<>(9);
    /**
     * drawLookup[r][c] marks cells already in pattern; it serves as the duplicate check and
     * decides which circles are drawn lit.
     */
    private final boolean[][] drawLookup = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean inProgress;
    /**
     * Last touch point, -1 when no finger is down; onDraw extends the line to this point while a
     * pattern is in progress.
     */
    private float touchX = -1, touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String patternToString(List<Cell> pattern) {
        if (pattern == null) return "";
        StringBuilder sb = new StringBuilder();
        // E.g. row 1, column 2 gives index 5, so the character '5'; a full pattern is at most nine
        // digits.
        for (Cell cell : pattern) sb.append((char) ('0' + cell.row * 3 + cell.column));
        return sb.toString();
    }

    public static List<Cell> stringToPattern(String string) {
        List<Cell> result = new ArrayList<>();
        if (string == null) return result;
        for (int i = 0; i < string.length(); i++) {
            // Characters other than '0' to '8' are skipped, so "0x4" yields cells (0,0) and (1,1).
            int cellIndex = string.charAt(i) - '0';
            if (cellIndex >= 0 && cellIndex < 9) result.add(Cell.of(cellIndex / 3, cellIndex % 3));
        }
        return result;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawLookup) java.util.Arrays.fill(row, false);
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    public List<Cell> getPattern() {
        return new ArrayList<>(pattern);
    }

    /**
     * The grid is square and uses the smaller side, e.g. a 600 x 900 view gives 200 px cells.
     */
    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int column) {
        // The margin centres the grid: with width 900 and height 600 the cells are 200, the margin
        // is (900 - 600) / 2 = 150, so column 0 centres at 250.
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (row + 0.5f);
    }

    private Cell hit(float x, float y) {
        // A touch counts only within 35% of a cell size of a centre, a little beyond the 30% ring
        // that is drawn; the gaps between cells hit nothing.
        float radius = cellSize() * 0.35f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (Math.hypot(x - centerX(c), y - centerY(r)) <= radius) return Cell.of(r, c);
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        if (cell == null || drawLookup[cell.row][cell.column]) return;
        if (!pattern.isEmpty()) {
            // a cell passed over on a straight line between two cells is taken too
            Cell last = pattern.get(pattern.size() - 1);
            int dr = cell.row - last.row, dc = cell.column - last.column;
            // Only a jump of two rows and/or two columns, with the other difference 0 or 2, has a
            // cell in between: (0,0) to (2,2) passes (1,1), but (0,0) to (2,1) does not qualify.
            if ((Math.abs(dr) == 2 || dr == 0) && (Math.abs(dc) == 2 || dc == 0)) {
                Cell mid = Cell.of(last.row + dr / 2, last.column + dc / 2);
                // An already used middle cell is not added again; the new cell is still joined.
                if (!drawLookup[mid.row][mid.column]) {
                    drawLookup[mid.row][mid.column] = true;
                    pattern.add(mid);
                }
            }
        }
        drawLookup[cell.row][cell.column] = true;
        pattern.add(cell);
        // The listener gets a copy after each addition, which may include a middle cell added in
        // the same step.
        if (listener != null) listener.onPatternCellAdded(new ArrayList<>(pattern));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When input is off the down event is not consumed, so the later moves of that gesture do
        // not reach this view.
        if (!inputEnabled || !isEnabled()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always clears the previous pattern and Wrong mode and reports the
                // clear, even when it starts between cells.
                clearPattern();
                if (listener != null) listener.onPatternCleared();
                Cell cell = hit(x, y);
                if (cell != null) {
                    inProgress = true;
                    if (listener != null) listener.onPatternStart();
                    addCell(cell);
                }
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                Cell moved = hit(x, y);
                // A touch that began between cells starts the pattern at the first cell reached
                // while moving.
                if (moved != null && !inProgress) {
                    inProgress = true;
                    if (listener != null) listener.onPatternStart();
                }
                addCell(moved);
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting without ever reaching a cell reports nothing; a reported pattern stays
                // drawn until the next touch or clearPattern.
                if (inProgress && !pattern.isEmpty()) {
                    inProgress = false;
                    if (listener != null) listener.onPatternDetected(new ArrayList<>(pattern));
                }
                touchX = touchY = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel discards the pattern without reporting it as detected.
                inProgress = false;
                clearPattern();
                if (listener != null) listener.onPatternCleared();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        // One colour serves the rings, dots and connecting line: red in Wrong mode, blue
        // otherwise.
        int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x2E, 0x8B, 0xFF);
        paint.setStrokeWidth(size * 0.03f);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                boolean on = drawLookup[r][c];
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(on ? color : Color.LTGRAY);
                canvas.drawCircle(centerX(c), centerY(r), size * 0.3f, paint);
                if (on) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(c), centerY(r), size * 0.1f, paint);
                }
            }
        }
        if (!pattern.isEmpty()) {
            path.reset();
            for (int i = 0; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                if (i == 0) path.moveTo(centerX(cell.column), centerY(cell.row));
                else path.lineTo(centerX(cell.column), centerY(cell.row));
            }
            // The trailing segment to the finger is drawn only while in progress, so it disappears
            // after the finger lifts.
            if (inProgress && touchX >= 0) path.lineTo(touchX, touchY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            canvas.drawPath(path, paint);
        }
    }
}
