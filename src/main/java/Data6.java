/*
 * Loads a delimited text table into memory, then cleans and rescales it in place. In each row the
 * leading cells are kept as strings in info columns and the rest are parsed into float data
 * columns, with missing cells stored as 888888.8f. Each parameterized getData call builds a new
 * table and replaces the shared static instance. Every table-rewriting entry point waits on the
 * static inUse flag through the class monitor, and all row deletions go through removeDataAt so
 * that info and data columns stay the same length.
 */
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Data6 implements Serializable{

	/**
	 * One Vector per info column, holding cell strings. Index j in every info vector and every
	 * data column refers to the same row.
	 */
	private Vector infoVectors[];
	/**
	 * One float column per non-info column. Every test in this class treats a value strictly
	 * between 888888.7 and 888888.9 as missing.
	 */
	private VectorFloat6 dataVectors[];
	/**
	 * Header labels in file order, info columns first, so an index into this array is also an
	 * index into infoVectors for the info columns.
	 */
	private String[] colNames;

	private static Data6 _instance = null;
	private  VectorStr6 tempColNames;
	/**
	 * Static, so one flag covers all instances; the constructors set and clear it without taking
	 * the class monitor.
	 */
	private static boolean inUse = false;


	// factory methods for the shared instance
	public static Data6 getData(){
		// The no-argument constructor leaves all three arrays null until setters fill them.
		if(_instance==null) _instance = new Data6();
		return _instance;
	}


	public static Data6 getData(Vector[] _infoVectors, VectorFloat6[] _dataVectors, String[] _colNames){
		_instance = new Data6(_infoVectors, _dataVectors, _colNames);
		return _instance;
	}

	public static Data6 getData(int infoColNo, int dataColNo){
		_instance = new Data6(infoColNo, dataColNo);
		return _instance;
	}

	public static Data6 getData( File datafile, String[] infoColNames, String delimitedBy,
				     int colLabelsLine, int dataFileLinesNo, String missingValueType){
		_instance = new Data6( datafile, infoColNames, delimitedBy,
								colLabelsLine, dataFileLinesNo, missingValueType);
		return _instance;
	}

	private Data6(){
	}


	/**
	 * Columns start empty with capacity 10000, and colNames stays null until a setColNames call.
	 */
	private Data6(int infoColNo, int dataColNo){
		inUse = true;
		infoVectors = new Vector[infoColNo];
		dataVectors = new VectorFloat6[dataColNo];
		for(int i=0; i<infoColNo;i++){
			infoVectors[i] = new Vector(10000);
		}
		for(int i=0; i<dataColNo;i++){
			dataVectors[i] = new VectorFloat6(10000);
		}
		inUse = false;
	}


	private Data6(Vector[] _infoVectors, VectorFloat6[] _dataVectors, String[] _colNames){
		inUse = true;
		this.infoVectors = new Vector[_infoVectors.length];
		this.dataVectors = new VectorFloat6[_dataVectors.length];
		// The row count comes from the first info column, so at least one info column is required
		// and every source column must hold at least that many entries; later entries are not
		// copied.
		int num = _infoVectors[0].size();
		for(int i = 0; i< _infoVectors.length;i++){
			this.infoVectors[i]= new Vector(10000);
			for(int j = 0; j<num; j++) {
				// New outer Vectors are built, but the element objects themselves are shared with
				// the caller's vectors.
				infoVectors[i].addElement(_infoVectors[i].get(j));
			}
		}
		for(int i = 0; i< _dataVectors.length;i++){
			dataVectors[i]= new VectorFloat6(10000);
			for(int j = 0; j<num; j++){
				dataVectors[i].addElement(_dataVectors[i].get(j));
			}
		}
		this.colNames = _colNames;
		inUse = false;
	}


	private Data6( File datafile, String[] infoColNames, String delimitedBy,
				     int colLabelsLine, int dataFileLinesNo, String missingValueDenotedBy){
		inUse = true;
		String contentLine = null;
		String space =" ";
		StringTokenizer stt = null;
		StringBuffer contentBuffer = new StringBuffer();
		int col= 0;
		StringTokenizer st= null;
		LineNumberReader inputStream = null;
		try{
			FileReader inputFileReader = new FileReader(datafile);
			inputStream = new LineNumberReader(inputFileReader);
			while((contentLine = inputStream.readLine())!=null){
						col = 0;
						// Delimiters come back as tokens and each token gets a leading space, so
						// adjacent delimiters leave a " " cell between them: "a,,b" becomes " a ,
						// , b", which splits into three cells, the middle one empty after
						// trimming.
						stt = new StringTokenizer(contentLine,delimitedBy,true);
						contentBuffer.setLength(0);
						while(stt.hasMoreTokens()){
							contentBuffer.append(space);
							contentBuffer.append(stt.nextToken());
						}
						// A trailing delimiter would otherwise drop the last cell: "a,b," becomes
						// " a , b , " and yields an empty third cell.
						if(contentLine.endsWith(delimitedBy)){
							contentBuffer.append(space);
						}
						// StringTokenizer treats each character of delimitedBy as a separate
						// delimiter, while the endsWith check above compares the whole string.
						st = new StringTokenizer(contentBuffer.toString(), delimitedBy);
    			 if (inputStream.getLineNumber()== colLabelsLine){
    			 	col = 0;
    			 	tempColNames = new VectorStr6(100);	//get all col labels
					while (st.hasMoreTokens()){
                         String colName = st.nextToken();
                         colName = colName.trim();
						 tempColNames.addElement(colName);
						col++;
					}
					// Only the number of infoColNames is used, not their text: the first that many
					// cells of each row are info and the remaining labels define the data columns.
					infoVectors = new Vector[infoColNames.length];
					dataVectors = new VectorFloat6[tempColNames.size()-infoColNames.length];
					for(int i=0; i<infoColNames.length;i++){
						infoVectors[i] = new Vector(10000);
					}
					for(int i=0; i<tempColNames.size()-infoColNames.length;i++){
						dataVectors[i] = new VectorFloat6(10000);
					}
    			 }
    			 else if(inputStream.getLineNumber()>dataFileLinesNo-1){
					// Data lines fill columns left to right. A data line with more cells than
					// header labels overruns the column arrays.
					col = 0;
					while(st.hasMoreTokens()){
						String valueStr = st.nextToken();
							valueStr = valueStr.trim();
						if(col<infoColNames.length){
								infoVectors[col].addElement(valueStr);
						}
						else{
							// A cell matching the missing-value spelling becomes the 888888.8f
							// marker; any other cell is parsed as a double, so non-numeric text
							// throws NumberFormatException, which the IOException handler does not
							// catch.
							if(missingValue(valueStr,missingValueDenotedBy)) dataVectors[col-infoColNames.length].addElement(888888.8f);
							else dataVectors[col-infoColNames.length].addElement((float)((new Double(valueStr)).doubleValue()));
						}
    			  		col++;
					}
				}
			}
		} catch(IOException e){
			// Read failures surface unchecked; the finally block still clears inUse and closes the
			// reader.
			throw new RuntimeException(e);
		} finally{
			inUse = false;
			try{
				if(inputStream!=null) inputStream.close();
			}catch(IOException e){}
		}
		// This runs only after a successful read, and it needs the header line to have been
		// reached so that tempColNames exists.
		colNames = new String[tempColNames.size()];
		for(int i = 0; i<tempColNames.size();i++){
			colNames[i] = tempColNames.elementAt(i);
		}
	}

	public void setInfo(Vector v, int i){
		infoVectors[i] = v;
	}


	/**
	 * Returns the internal array itself, so changes made through it change this table.
	 */
	public Vector[] getInfo(){
		return infoVectors;
	}

	public int getInfoColNo(){
		return infoVectors.length;
	}

	public void setDataVectors(VectorFloat6 v,int i){
		dataVectors[i] = v;
	}

	public VectorFloat6[] getDataVectors(){
		return dataVectors;
	}

	public int getDataColNo(){
		return dataVectors.length;
	}

	/**
	 * The row count comes from the first data column, which assumes at least one data column and
	 * equal column lengths.
	 */
	public int getDataRowNo(){
		return dataVectors[0].size();
	}

	public String[] getColNames(){
		return colNames;
	}

	/**
	 * colNames aliases the caller's array.
	 */
	public void setColNames(String[] cn){
		colNames = cn;
	}

	/**
	 * Each element is cast to String, so a non-String element throws ClassCastException.
	 */
	public void setColNames(Vector cn){
		colNames = new String[cn.size()];
		for(int i = 0; i<cn.size();i++){
			colNames[i] = (String)cn.get(i);
		}
	}

	public int getColNo(){
		return colNames.length;
	}

	/**
	 * Writes a tab-separated header line, then the rows. Missing data cells are left empty but
	 * keep their tab, so the values 1.0, missing, 2.0 print as "1.0\t\t2.0".
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		for(int i = 0;i<getColNo();i++){
			sb.append(colNames[i]);
			if(i<getColNo()-1) sb.append("\t");
			else sb.append("\n");
		}
		for(int i=0; i<getDataRowNo(); i++){
			for(int j = 0; j<infoVectors.length; j++){
				sb.append(infoVectors[j].get(i).toString());
				sb.append("\t");
			}
			for(int j=0; j<getDataColNo();j++){
			if(dataVectors[j].get(i)<888888.7||dataVectors[j].get(i)>888888.9)
				sb.append((new Float(dataVectors[j].get(i))).toString());
				if(j<getDataColNo()-1) sb.append("\t");
				else sb.append("\n");
			}
		}
		return sb.toString();
	}

	/**
	 * A method string that matches none of the four options leaves the data unchanged.
	 */
	public synchronized void fillin(String method){
		if(method.equals("0")) fillin(0);
        else if(method.equals("1")) fillin(1);
		else if(method.equals("Row Mean")) fillinRowMean();
		else if(method.equals("Column Mean")) fillinColumnMean();
	}


	public synchronized void fillin(int fillValue){
		for(int i=0;i<dataVectors.length;i++){
			// Every column is walked to the length of column 0, which relies on all columns having
			// equal length.
			for(int j=0;j<dataVectors[0].size();j++){
				if(dataVectors[i].get(j)>888888.7&&dataVectors[i].get(j)<888888.9)
					dataVectors[i].set(j,new Float(fillValue));
			}
		}
	}


	/**
	 * Each row's mean is computed over its non-missing cells before any cell is filled, so filled
	 * values do not bias later rows; a row with no values gets 0.
	 */
	public synchronized void fillinRowMean(){
		float temp = 0;
		// Java zero-initializes the array, so sums can accumulate directly. A row of 2, missing, 4
		// averages to 3, and 3 fills the gap.
		float[] rowMean = new float[dataVectors[0].size()];
		int countPresent = 0;
		for(int j=0;j<dataVectors[0].size();j++){
			countPresent = 0;
			for(int i=0;i<dataVectors.length;i++){
				temp = dataVectors[i].get(j);
				if(dataVectors[i].get(j)<888888.7||dataVectors[i].get(j)>888888.9){
					countPresent++;
					rowMean[j] +=temp;
				}
			}
			if(countPresent>0) rowMean[j]/=countPresent;
			else rowMean[j] =0;
		}
		for(int i=0;i<dataVectors.length;i++){
			for(int j=0;j<dataVectors[0].size();j++){
				if(dataVectors[i].get(j)>888888.7&&dataVectors[i].get(j)<888888.9)
					dataVectors[i].set(j,rowMean[j]);
			}
		}
	}


	public synchronized void fillinColumnMean(){
		float temp = 0;
		// Column means are taken over present cells only: a column of 1, 3, missing averages to 2,
		// and 2 fills the gap.
		float[] colMean = new float[dataVectors.length];
		int countPresent = 0;
		for(int i=0;i<dataVectors.length;i++){
			countPresent = 0;
			for(int j=0;j<dataVectors[0].size();j++){
				temp = dataVectors[i].get(j);
				if(dataVectors[i].get(j)<888888.7||dataVectors[i].get(j)>888888.9){
					countPresent++;
					colMean[i] +=temp;
				}
			}
			if(countPresent>0) colMean[i]/=countPresent;
			else colMean[i] =0;
		}
		for(int i=0;i<dataVectors.length;i++){
			for(int j=0;j<dataVectors[0].size();j++){
				if(dataVectors[i].get(j)>888888.7&&dataVectors[i].get(j)<888888.9)
					dataVectors[i].set(j,colMean[i]);
			}
		}
	}

	/**
	 * Methods that rewrite the table wait on the static inUse flag, then set it and clear it with
	 * notifyAll when done, even when they fail. The flag is static, so it is waited on and
	 * notified through the class monitor, which every instance shares.
	 */
	public synchronized void transform(String scaleIn, String scaleOut) throws RuntimeException{
		// The wait loop runs under the class monitor, so the flag check and set happen together.
		// An InterruptedException is swallowed and the loop keeps waiting.
		synchronized(Data6.class){
		while(inUse){
			try{
				Data6.class.wait();
			}catch(InterruptedException e){}
		}
		inUse = true;
		}
		try{
		float temp =0;
		// These three options use per-row statistics, taken across all data columns of each row.
		if(scaleOut.equals("Mean Centering")||scaleOut.equals("Divide By Mean")||scaleOut.equals("Divide By Std")){
			float[] mean = new float[dataVectors[0].size()];
			double[] std = new double[dataVectors[0].size()];
			int[] count = new int[dataVectors[0].size()];
			for(int j=0; j<dataVectors[0].size();j++){
				for(int i=0;i<dataVectors.length;i++){
					temp = dataVectors[i].get(j);
					if(dataVectors[i].get(j)<888888.7||dataVectors[i].get(j)>888888.9){
						mean[j] +=temp;
						std[j] += temp*temp;
						count[j]++;
					}
				}
				// A row with no present values keeps mean 0 and std 0, but none of its cells pass
				// the missing test in the second pass, so those values are never used.
				if(count[j]==0) continue;
				// mean[j] still holds the raw sum here, giving sqrt((Σx²−(Σx)²/n)/(n−1)). For a
				// row of 2 and 4: (20−36/2)/1 = 2, so std = √2 ≈ 1.414, and mean becomes 3 only on
				// the next line. A lone value gets std 1, so Divide By Std leaves it unchanged.
				if(count[j]>1) std[j] = Math.sqrt((std[j]-mean[j]*mean[j]/count[j])/(count[j]-1));
				else std[j]=1;
				mean[j] /= count[j];
			}
			for(int i=0; i<dataVectors.length;i++){
				for(int j=0;j<dataVectors[0].size();j++){
					temp = dataVectors[i].get(j);
					if(dataVectors[i].get(j)<888888.7||dataVectors[i].get(j)>888888.9){
						if(scaleOut.equals("Mean Centering")) dataVectors[i].set(j,temp-mean[j]);
						else if(scaleOut.equals("Divide By Mean")) dataVectors[i].set(j,temp/mean[j]);
						else if(scaleOut.equals("Divide By Std")) dataVectors[i].set(j,(float)(temp/std[j]));
					}
				}
			}
		}
		else{
			// Any other scaleOut maps each present value back to linear form with tFR and then
			// into scaleOut with tF. For example, Log2 to Log10 turns 3 into 8 and then into about
			// 0.903.
			for(int i=0;i<dataVectors.length;i++){
				for(int j=0;j<dataVectors[0].size();j++){
					temp = dataVectors[i].get(j);
					if(dataVectors[i].get(j)<888888.7||dataVectors[i].get(j)>888888.9)
					dataVectors[i].set(j,tFunctions(scaleIn,scaleOut,temp));
				}
			}
		}
		}finally{
			synchronized(Data6.class){
				inUse = false;
				Data6.class.notifyAll();
			}
		}
	}

	public float tFunctions(String scaleIn, String scaleOut, float value){
		return tF(scaleOut, tFR(scaleIn, value));
	}

	/**
	 * An unrecognized scale name yields 0. Math.log of 0 gives -Infinity and of a negative value
	 * gives NaN.
	 */
	public float tF(String scaleOut, float temp){
		float rt = 0;
		if(scaleOut.equals("Unlog")) rt = temp;
		else if(scaleOut.equals("Log2")) rt = (float)(Math.log(temp)/Math.log(2.0));
		else if(scaleOut.equals("Log10")) rt = (float)(Math.log(temp)/Math.log(10.0));
		return rt;
	}

	public float tFR(String scaleIn, float temp){
		float rt = 0;
		if(scaleIn.equals("Unlog")) rt = temp;
		else if(scaleIn.equals("Log2")) rt = (float)(Math.exp(temp*Math.log(2.0)));
		else if(scaleIn.equals("Log10")) rt = (float)(Math.exp(temp*Math.log(10.0)));
		return rt;
	}

    /**
     * "White Space" and "No Missing" both trim to the empty string, so empty cells count as
     * missing. Any other spelling is compared literally after trimming, and the comparison is
     * case-sensitive.
     */
    public boolean missingValue(String value, String typeOfNull ){
		String nullType = " ";
		if(typeOfNull.equals("White Space")||typeOfNull.equals("No Missing")) nullType = " ";
		else if(typeOfNull.equals("NA")) nullType="NA";
		else if(typeOfNull.equals("N/A")) nullType="N/A";
		else nullType = typeOfNull;
		if(value.equals(nullType.trim()))return true;
		else return false;
	}
    public synchronized void deleteControl(String colId, String ctrl) throws RuntimeException{
		synchronized(Data6.class){
				while(inUse){
			try{
				Data6.class.wait();
			}catch(InterruptedException e){}
		}
		inUse = true;
		}
		try{
		// The column index is matched by exact name against colNames and then used in infoVectors,
		// so colId must name an info column. With no match the index stays 0.
		int infoIndex = 0;
		for(int i=0; i<colNames.length; i++){
			if(colId.equals(colNames[i])) infoIndex = i;
		}
		String temp = ctrl.toUpperCase();
		// "blank" in any letter case becomes the empty string, which removes rows whose cell in
		// that column is empty.
		if(temp.equals("BLANK")) temp =" ";
		temp = temp.trim();
		// Rows are walked from the last to the first, so removing row i never shifts a row that
		// has not been checked yet.
		for(int i=dataVectors[0].size()-1 ;i >-1; i--) {
			if(temp.equals(((String)infoVectors[infoIndex].get(i)).toUpperCase().trim()))
				removeDataAt(i);
		}
		}finally{
			synchronized(Data6.class){
				inUse = false;
				Data6.class.notifyAll();
			}
		}
	}
	
	/**
	 * @return Returns the inUse.
	 */
	public static boolean getInUse() {
		return inUse;
	}
	
	/**
	 * @param _inUse The inUse to set.
	 */
	public static void setInUse(boolean _inUse) {
		// Writes the flag directly, outside the class monitor and without notifyAll.
		inUse = _inUse;
	}
	
	public synchronized void normalize(String scale)throws RuntimeException{
		synchronized(Data6.class){
		while(inUse){
			try{
				Data6.class.wait();
			}catch(InterruptedException e){}
		}
		inUse = true;
		}
		try{
		float temp =0;
		// Each column is scaled by the mean of its present cells. A column of 2 and 6 (mean 4)
		// becomes 0.5 and 1.5 under Unit, or -2 and 2 under Zero. Any other scale string changes
		// nothing.
		if(scale.equals("Unit Column Mean (Unlog Scale)")||scale.equals("Zero Column Mean (Log Scale)")){
			double[] mean = new double[dataVectors.length];
			int[] count = new int[dataVectors.length];
			for(int i=0; i<dataVectors.length;i++){
				for(int j=0;j<dataVectors[0].size();j++){
					temp = dataVectors[i].get(j);
					if(dataVectors[i].get(j)<888888.7||dataVectors[i].get(j)>888888.9){
						count[i]++;
						mean[i] +=temp;
					}
				}
				mean[i] /=count[i];
			}
			for(int i=0; i<dataVectors.length;i++){
				for(int j=0;j<dataVectors[0].size();j++){
					temp = dataVectors[i].get(j);
					if(dataVectors[i].get(j)<888888.7||dataVectors[i].get(j)>888888.9){
						if(scale.equals("Unit Column Mean (Unlog Scale)")) dataVectors[i].set(j,(float)(temp/mean[i]));
						else if(scale.equals("Zero Column Mean (Log Scale)")) dataVectors[i].set(j,(float)(temp-mean[i]));
					}
				}
			}
		}
		}finally{
			synchronized(Data6.class){
				inUse = false;
				Data6.class.notifyAll();
			}
		}
	}

	public synchronized void filtrate(boolean[] indicators, String[][] thresholds, String scale)throws RuntimeException{
		synchronized(Data6.class){
		while(inUse){
			try{
				Data6.class.wait();
			}catch(InterruptedException e){}
		}
		inUse = true;
		}
		try{
		// Ceiling and flooring run first, so the clipped values feed the later filters. indicators
		// needs five entries, and a thresholds row is read only when its step is enabled.
		if(indicators[0]) ceiling(thresholds[0][0]);
		if(indicators[1]) flooring(thresholds[1][0]);
		if(indicators[2]) overAllFiltering(thresholds[2][0], thresholds[2][1],scale);
		if(indicators[3]) rowFiltering(thresholds[3][0], thresholds[3][1], scale);
		if(indicators[4]) missFiltering(thresholds[4][0]);
		}finally{
			synchronized(Data6.class){
				inUse = false;
				Data6.class.notifyAll();
			}
		}
	}
	
	public synchronized void selectSubset(String columnName, String indicator, String allNames)throws RuntimeException{
		synchronized(Data6.class){
		while(inUse){
			try{
				Data6.class.wait();
			}catch(InterruptedException e){}
		}
		inUse = true;
		}
		try{
		// The names are split on newlines, upper-cased and trimmed, so matching ignores case and
		// surrounding spaces.
		Vector names = new Vector(5000);
		StringTokenizer st = new StringTokenizer(allNames,"\n");
		while(st.hasMoreTokens()){
			names.addElement(st.nextToken().toUpperCase().trim());
		}
		int infoIndex = 0;
		for(int i=0; i<colNames.length; i++){
			if(columnName.equals(colNames[i])) infoIndex = i;
		}
		// hit starts at -1 and rises once per matching name, so -1 means no match. The indicator
		// strings must match exactly, including their trailing space.
		int hit = -1;
		for(int i=dataVectors[0].size()-1;i>-1;i--){
			hit = -1;
			for(int r=0;r<names.size();r++){
				if(((String)names.get(r)).equals(((String)infoVectors[infoIndex].get(i)).toUpperCase().trim())){
					hit++;
				}
			}
			if(indicator.equals("Select Records with Names ") && hit == -1){
				removeDataAt(i);
			}
			if(indicator.equals("Remove Records with Names ") && hit > -1){
				removeDataAt(i);
			}
		}
		}finally{
			synchronized(Data6.class){
				inUse = false;
				Data6.class.notifyAll();
			}
		}
	}
    
	public void ceiling(String limit){
		float temp = 0;
		for(int i=0;i<dataVectors.length;i++){
			for(int j=0;j<dataVectors[0].size();j++){
				temp = dataVectors[i].get(j);
				// limit is parsed again on each comparison. Present values above it are set to it;
				// missing cells are left alone.
				if((dataVectors[i].get(j)<888888.7||dataVectors[i].get(j)>888888.9)&&temp>new Float(limit))
					dataVectors[i].set(j,new Float(limit));
			}
		}
	}
    
	public void flooring(String limit){
		float temp = 0;
		for(int i=0;i<dataVectors.length;i++){
			for(int j=0;j<dataVectors[0].size();j++){
				temp = dataVectors[i].get(j);
				if((dataVectors[i].get(j)<888888.7||dataVectors[i].get(j)>888888.9)&&temp<new Float(limit))
					dataVectors[i].set(j,new Float(limit));
			}
		}
	}

	public void overAllFiltering(String count, String cutoff,String scale){
		int numberOfColumns = 0;
		float temp = 0;
		// The extra 0.01 means a whole-number count must be exceeded: with count "2", a row with 2
		// deviating columns is removed and a row with 3 is kept.
		double minNumber = new Double(count)+0.01;
		double cutoffValue = new Double(cutoff);
		// On log scales the fold cutoff is converted to a log difference, and the absolute value
		// makes 0.5 and 2 equivalent (both give 1 for Log2). Unlog compares ratios in both
		// directions, so a cutoff of 2 counts values more than twice or less than half the mean.
		if(scale.equals("Log2")) cutoffValue = Math.log(cutoffValue)/Math.log(2);
		if(scale.equals("Log10")) cutoffValue = Math.log(cutoffValue)/Math.log(10.0);
		if(cutoffValue<0) cutoffValue = -cutoffValue;
		// The overall mean is computed once, before any row is removed, and each deviating cell is
		// counted against it.
		double theMean = allMean();
		for(int i = dataVectors[0].size()-1; i>-1;i--){
			numberOfColumns =0;
			for(int j=0; j<dataVectors.length;j++){
				temp = dataVectors[j].get(i);
				if(dataVectors[j].get(i)<888888.7||dataVectors[j].get(i)>888888.9){
					if(scale.equals("Unlog") && (temp/theMean > cutoffValue || theMean/temp > cutoffValue))
							numberOfColumns++;
					if(!scale.equals("Unlog") && (temp - theMean > cutoffValue || theMean - temp > cutoffValue))
							numberOfColumns++;
				}
			}
			if(numberOfColumns < minNumber) removeDataAt(i);
		}
	}

    public void rowFiltering(String count, String cutoff,String scale){
		int numberOfColumns = 0;
		float temp = 0;
		double minNumber = new Double(count)+0.01;
		double cutoffValue = new Double(cutoff);
		if(scale.equals("Log2")) cutoffValue = Math.log(cutoffValue)/Math.log(2);
		if(scale.equals("Log10")) cutoffValue = Math.log(cutoffValue)/Math.log(10.0);
		if(cutoffValue<0) cutoffValue = -cutoffValue;
		double rowMean = 0;
		for(int i = dataVectors[0].size()-1; i>-1;i--){
			numberOfColumns =0;
			// Unlike overAllFiltering, each row is compared against its own mean.
			rowMean = rowMeanAt(i);
			for(int j=0; j<dataVectors.length;j++){
				temp = dataVectors[j].get(i);
				if(dataVectors[j].get(i)<888888.7||dataVectors[j].get(i)>888888.9){
					if(scale.equals("Unlog") && (temp/rowMean > cutoffValue || rowMean/temp > cutoffValue))
							numberOfColumns++;
					if(!scale.equals("Unlog") && (temp - rowMean > cutoffValue || rowMean - temp > cutoffValue))
							numberOfColumns++;
				}
			}
			if(numberOfColumns < minNumber) removeDataAt(i);
		}
	}
    
	public void missFiltering(String percent){
		int numberOfMisses = 0;
		for(int i = dataVectors[0].size()-1; i>-1;i--){
			numberOfMisses =0;
			for(int j=0; j<dataVectors.length;j++){
				if(dataVectors[j].get(i)>888888.7&&dataVectors[j].get(i)<888888.9)
							numberOfMisses++;
				}
			// The threshold is a percentage of the column count: with 10 columns and percent "20",
			// a row is removed once it has 3 or more missing cells.
			if(numberOfMisses > new Double(percent)*dataVectors.length/100) removeDataAt(i);
		}
	}

	/**
	 * Removes index i from every info and data column, which keeps rows aligned; every deletion in
	 * this class goes through here.
	 */
	public void removeDataAt(int i){
		for(int j=0;j<infoVectors.length;j++){
			infoVectors[j].remove(i);
		}
		for(int j=0;j<dataVectors.length;j++){
			dataVectors[j].remove(i);
		}
	}


	public double rowMeanAt(int i){
		double rt = 0;
		int count = 0;
		float temp = 0;
		for(int j=0;j<dataVectors.length;j++){
			temp = dataVectors[j].get(i);
			if(dataVectors[j].get(i)<888888.7||dataVectors[j].get(i)>888888.9){
				count++;
				rt +=temp;
			}
		}
		// A row with no present values averages to 0.
		return count == 0 ? 0 : rt/count;
	}

	public double allMean(){
		double rt = 0;
		// Each row mean counts equally, whatever its number of present cells, and rows with no
		// values add 0.
		for(int i=0;i<dataVectors[0].size();i++){
			rt +=rowMeanAt(i);
		}
		return dataVectors[0].size() == 0 ? 0 : rt/dataVectors[0].size();
	}
	
	public void minimizeSize(){
		for(int i=0;i<infoVectors.length;i++){
			infoVectors[i].trimToSize();
		}
		for(int i=0;i<dataVectors.length;i++){
			dataVectors[i].trimToSize();
		}
	}
    
}
