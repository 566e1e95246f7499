import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class TextInputForm extends Form implements CommandListener {

    public Display display = null;                      // display
    public GameCanvas owner = null;                    // caller

    // filled in form
    public TextField textField = null;          // textfield

    // result of operation
    public int result = -1;                         // result
    public String text = null;                     // filled output

    // internal
    private String title = null;                       // form title

    // user commands
    static final Command deleteCommand = new Command("Loại bỏ", Command.CANCEL, 1);
    static final Command okCommand = new Command("OK", Command.OK, 0);

    //
    // construction
    //
    TextInputForm(Display display, GameCanvas owner, String title, String label, int maxLen, int kind, String text) {
        // init form base
        super(title);

        // Save the form title.
        this.title = title;

        // Save the caller's Display object and the owner.
        this.display = display;
        this.owner = owner;

        // Initialize the text field
        if (kind == 1) {
            // TextField takes (label, text, ...). For NUMERIC the text must be digits, or the
            // constructor throws.
            this.textField = new TextField(label, text, maxLen, TextField.NUMERIC);
        } else {
            this.textField = new TextField(label, "", maxLen, TextField.ANY);
            // setString throws IllegalArgumentException if text is longer than maxLen.
            textField.setString(text);
        }
        this.textField.setMaxSize(maxLen);

        // Append the TextField to the Form.
        this.append(textField);

        // add commands
        this.addCommand(deleteCommand);
        this.addCommand(okCommand);

        // set listener
        this.setCommandListener(this);
    }

    /**
     * CANCEL removes the last character instead of closing the form. Nothing here changes the
     * display, so result and text are the only output.
     */
    public void commandAction(Command c, Displayable d) {
        switch (c.getCommandType()) {
            case Command.CANCEL:
                // Deleting from an empty field would throw, hence the size check.
                if (this.textField.size() > 0) {
                    this.textField.delete(this.textField.size() - 1, 1);
                }
                this.result = Command.CANCEL;
                break;
            case Command.OK:
                // get text from textfield
                text = textField.getString();

                // trim text
                text = this.text.trim();

                // done operation
                result = Command.OK;
                return;
            default:
                break;
        }
    }
}
