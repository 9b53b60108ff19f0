/*
 * Message carrying a transaction id, labelled with the type string checkpoint1Success.
 */
package edu.ncsu.csc.mas.Sensors.messages;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

public class checkpoint1Success extends JJMessage
{

   public checkpoint1Success(int transID)
   {
      super(transID, "checkpoint1Success");	
   } 
}
