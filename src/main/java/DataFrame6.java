/*
 * Builds a window that shows the shared Data6 object as an editable table. The field initializers
 * size the arrays from getData() before the constructor runs. The constructor then copies the info
 * columns first and the float columns after them into one Object grid. A table model reads and
 * writes that same grid in place. Action and item events are passed to the Command held by
 * whichever CommandHolder fired them.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

public class DataFrame6 extends MHFrame6 
    implements ActionListener, ItemListener {
        
    Data6 dataObj = getData();
    VectorFloat6[] dataVector = new VectorFloat6[dataObj.getDataColNo()];
    Vector[] infoVector = new Vector[dataObj.getInfoColNo()];
    String[] columnNames = new String[dataObj.getColNo()];
    /**
     * Each row has the info columns first, then the data columns; with 2 info and 3 data columns,
     * cells 0–1 hold info values and cells 2–4 hold dataVector[0..2].
     */
    Object[][] data = new Object[dataObj.getDataRowNo()][dataObj.getDataColNo()+dataObj.getInfoColNo()];
    private static DataFrame6 _instance = null;
    
    /**
     * Disposes any open view and builds a new one, so each call shows the data as it is now rather
     * than reusing old cells.
     */
    public static DataFrame6 getDataFrame() {
        if (_instance != null) {
            _instance.dispose();
        }
        _instance = new DataFrame6();
        return _instance;
    }
    
    private DataFrame6() {
        //Handle window closing correctly.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        // Closing is left to the listener above, which disposes the frame; the application keeps
        // running.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        JPanel panel     = (JPanel) getContentPane();
        Toolkit tk       = Toolkit.getDefaultToolkit();
        Dimension dim    = tk.getScreenSize();
        int       height = dim.height;
        setSize( dim.width * 4 / 5, height * 4/5);
        setLocation( 120,120);
        setIconImage(tk.getImage("icon.gif"));
        setTitle("MicroHelper-Data View");
        
        //Get Data
        dataObj = getData();
        dataVector = dataObj.getDataVectors();
        infoVector = dataObj.getInfo();
        columnNames = dataObj.getColNames();
        //place info data into Object array
        for (int i = 0; i < dataObj.getInfoColNo(); i++) {
            for (int j = 0; j < dataObj.getDataRowNo(); j++) {
                data[j][i] = (infoVector[i]).elementAt(j);
            }
        }
        //place float data into Object array
        String newStr = " ";
        // The column index i is offset by getInfoColNo() to pick the vector, so grid column i
        // reads dataVector[i - infoColNo].
        for (int i = dataObj.getInfoColNo(); i < 
            (dataObj.getDataColNo()+dataObj.getInfoColNo()); i++) {
            for (int j = 0; j < dataObj.getDataRowNo(); j++) {
                data[j][i] = new Float(dataVector[i-dataObj.getInfoColNo()].get(j));
                // Values strictly between 888888.7 and 888888.9 are shown as a single space
                // instead of a number.
                if ( (data[j][i] != null) && (dataVector[i-dataObj.getInfoColNo()].
                    get(j)>888888.7) && (dataVector[i
                    -dataObj.getInfoColNo()].get(j)<888888.9)) {
                    //if value is the missing-data marker place a space in cell
                    data[j][i] = newStr;
                }
            }
        }
        
        //Give data to JTable
        JTable table = new JTable(new MyTableModel(this));
        // With auto-resize off, wide tables scroll sideways instead of squeezing every column into
        // the window.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setHorizontalScrollBarPolicy(
        JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        //make columns a set size
        for (int k = 0; k < infoVector.length; k++) {
            // Only the leading info columns get a preferred width of 80 pixels; the data columns
            // keep the default width.
            table.getColumnModel().getColumn(k).setPreferredWidth( 80);
        }
        panel.add( scrollPane, BorderLayout.CENTER);
    }
    
    public void actionPerformed( ActionEvent e) {
        // The event source must be a CommandHolder, or the cast throws ClassCastException.
        CommandHolder holder = (CommandHolder)(e.getSource());
        Command command 	= holder.getCommand();
        command.execute();
    }
    
    public void itemStateChanged( ItemEvent e) {
        CommandHolder holder 	= (CommandHolder)(e.getSource());

        // Deselection events are ignored, so a toggle runs its command only when it is switched
        // on.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            Command command 	= holder.getCommand();
            command.execute();
        }
    } 
        
    /**
     * Table model backed directly by the owner's arrays, so edits write straight into the frame's
     * data.
     */
    public static class MyTableModel extends AbstractTableModel {
        private final DataFrame6 owner;
        String[] colNames;
        Object[][] tdata;
        public MyTableModel( DataFrame6 owner)
        {
            this.owner = owner;
            colNames = owner.columnNames;
            // The model keeps the frame's own array, not a copy, so the table and the frame always
            // show the same cells.
            tdata = owner.data;

        }
    
        public String getColumnName(int c) {
            return colNames[c].toString();
        }
    
        public int getRowCount() {
            return tdata.length;
        }
    
        public int getColumnCount() {
            return colNames.length;
        }
    
        public Object getValueAt( int r, int c) {
            return tdata[r][c];
        }
    
        public void setValueAt( Object value, int r, int c)
        {
            if ((tdata[r] != null) && (owner.columnNames[c] != null))
            {
                // The value is stored as its String form, so an edited numeric cell no longer
                // holds a Float.
                tdata[r][c] = value.toString();
    
                fireTableCellUpdated( r, c);
            }
        }
        
        public boolean isCellEditable( int r, int c)
        {
            // Only column 0 is read-only; every other column, info or data, can be edited.
            if (c < 1)
            {
                return false;
            }
    
            return true;
        }
    }
}
