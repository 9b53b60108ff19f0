package edu.ncsu.csc.mas.eda;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

	/**
	 * Repeats the rewrites until a pass changes nothing, since one rewrite can expose another,
	 * e.g. "a.0|b" gives "0|b" then "b".
	 */
	public static String cleanUpExpression(String E){
	
		String origE = "";
		//keep cleaning up till we have nothing to change
		do{
			origE = new String(E);
			
			//a.0, 0.b, etc = 0
			E = Pattern.compile("0\\.[\\w]+").matcher(E).replaceAll("0");
			E = Pattern.compile("[\\w]+\\.0").
				matcher(E).replaceAll("0");
			//0|b, a|0 = b,a
			E = Pattern.compile("(0|\\(0\\))\\|").matcher(E).replaceAll("");
			E = Pattern.compile("\\|(0|\\(0\\))").
			matcher(E).replaceAll("");
			//0&a
			Pattern pat = Pattern.compile("[^\\s]*(0|\\(0\\))\\&[^\\s]*");
			Matcher m = pat.matcher(E);
			E = m.matches()?"0":E;
			//a&0
			pat = Pattern.compile("[^\\s]*\\&(0|\\(0\\))[^\\s]*");
			m = pat.matcher(E);
			E = m.matches()?"0":E;
			
			
			//1.a = a, a.1 = 0
			E = Pattern.compile("1\\.").matcher(E).replaceAll("");
			E = Pattern.compile("[\\w]+\\.1").
			matcher(E).replaceAll("0");
			
			//1&b,a&1 = b,a
			E = Pattern.compile("(1|\\(1\\))\\&").matcher(E).replaceAll("");
			E = Pattern.compile("\\&(1|\\(1\\))").
			matcher(E).replaceAll("");
			
			//1|b.c = 1 or b.c|1 = 1
			E = Pattern.compile("1\\|[\\w]+\\.[\\w]+").
			matcher(E).replaceAll("1");
			E = Pattern.compile("[\\w]+\\.[\\w]+\\|1").
			matcher(E).replaceAll("1");
			
		}while(!origE.equals(E));
		
		return E;
	}
	
	/**
	 * Returns the lines of the file, or null when it can't be read.
	 */
	public static Vector readFile(String fileName){
		Vector lines = new Vector();
		try{
			BufferedReader in = new BufferedReader(new FileReader(fileName));
			String line;
			while ((line = in.readLine()) != null){
				lines.add(line);
			}
			in.close();
		}catch(IOException e){
			e.printStackTrace();
			return null;
		}
		return lines;
	}
	
	/**
	 * One JJMessage a simple event named in E; the operators, and the 0 and 1 that residuation
	 * leaves, are not events.
	 */
	public static HashSet getEventsToSubscribeTo(String E, int transID){
		HashSet events = new HashSet();
		HashSet names = new HashSet();
		Matcher m = Pattern.compile("\\w+").matcher(E);
		while (m.find()){
			String name = m.group();
			if (!name.equals("0") && !name.equals("1") && names.add(name)){
				events.add(new JJMessage(transID, name));
			}
		}
		return events;
	}
}
