/*
 * Message carrying a transaction id, labelled with the type string checkpoint2Success.
 */
package edu.ncsu.csc.mas.Sensors.messages;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

public class checkpoint2Success extends JJMessage
{

   public checkpoint2Success(int transID)
   {
      super(transID, "checkpoint2Success");	
   }
}
