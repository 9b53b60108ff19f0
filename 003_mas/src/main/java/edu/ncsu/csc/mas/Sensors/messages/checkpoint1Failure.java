/*
 * Message carrying a transaction id, labelled with the type string checkpoint1Failure.
 */
package edu.ncsu.csc.mas.Sensors.messages;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

public class checkpoint1Failure extends JJMessage
{

   public checkpoint1Failure(int transID)
   {
      super(transID, "checkpoint1Failure");	
   }
}
